/*
 * Pairs an ArrayList of BildirimModel entries with a separate count that is not computed from the
 * list.
 */
package com.telberix.Pojos.Notification.NotificationPojo

data class GetBildirimResult(
    val mangaBildirimModel: ArrayList<BildirimModel>,
    val OkunmamisBildirimSayisi: Int
)
