/*
 * Wraps a single non-null String result held in getBildirimSilResult.
 */
package com.telberix.Pojos.Notification.NotificationDeletePojo

data class NotificationDeletePojo(
    val getBildirimSilResult: String
)
