/*
 * Wraps one String result; getBildirimAcResult is nullable, so callers must handle null.
 */
package com.telberix.Pojos.Notification.MangaNotificationOpenPojo

data class MangaNotificationOpenPojo(
    val getBildirimAcResult: String?
)
