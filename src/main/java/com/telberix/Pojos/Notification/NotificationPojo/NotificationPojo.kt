/*
 * Outer wrapper whose single field nests the GetBildirimResult list and count.
 */
package com.telberix.Pojos.Notification.NotificationPojo

data class NotificationPojo(
    val getBildirimResult: GetBildirimResult
)
