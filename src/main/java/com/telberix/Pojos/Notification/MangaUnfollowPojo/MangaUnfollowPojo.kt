/*
 * Wraps a single non-null String result held in getMangaTakipBirakResult.
 */
package com.telberix.Pojos.Notification.MangaUnfollowPojo

data class MangaUnfollowPojo(
    val getMangaTakipBirakResult: String
)
