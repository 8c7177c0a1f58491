/*
 * Callbacks to open or remove a notification and to reset the unread counter.
 */
package com.telberix.Interfaces

interface INotificationOpen {

    fun ClickNotification(productID:String,notificationID:Int);

    fun RemoveNotification(notificationID:Int,position:Int);

    fun ResetUnReadNumber(number:Int);

}
