/*
 * Wraps a single non-null String result held in getMangaTakipEtResult.
 */
package com.telberix.Pojos.Notification.MangaFollowPojo

data class MangaFollowPojo(
    val getMangaTakipEtResult: String
)
