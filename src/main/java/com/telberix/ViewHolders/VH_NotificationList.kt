/*
 * Binds one notification row in a RecyclerView. The constructor looks up the description, date,
 * picture and delete views and uses the host context as the INotificationOpen listener. One of
 * three bind methods then fills the row from a BildirimModel: HTML description, date, read or
 * unread colour, picture, and a delete icon that calls RemoveNotification. They differ only in the
 * picture path prefix and in whether tapping the row also calls ClickNotification.
 */
package com.telberix.ViewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Interfaces.INotificationOpen
import com.telberix.Pojos.Notification.NotificationPojo.BildirimModel
import com.telberix.R
import com.telberix.Usefull.HtmlConverter

class VH_NotificationList(view: View) : RecyclerView.ViewHolder(view)
{
    var txt_description:TextView
    var img_picture:ImageView
    var txt_date:TextView
    var img_delete:ImageView
    var listener:INotificationOpen
    init {
      txt_description=view.findViewById(R.id.customrec_notification_description)
      img_picture=view.findViewById(R.id.customrec_notification_picture)
      txt_date=view.findViewById(R.id.customrec_notification_txt_datetime)
      img_delete=view.findViewById(R.id.customrec_notification_deleteNotification)
      // The view's context must implement INotificationOpen, or this cast throws when the holder
      // is created.
      listener=itemView.context as INotificationOpen
    }


    fun setDigerBildirim(item:BildirimModel,position:Int)
    {
        // Listeners are set again on every bind, replacing those of the item this recycled holder
        // showed before; the position sent is the one given at bind time.
        img_delete.setOnClickListener {
            listener.RemoveNotification(item.bildirimID,position)
        }
        txt_description.text= HtmlConverter.convertHtml(item.aciklama)
        txt_date.text=item.addToDate
        // Read rows use chapterReadNameColor and unread rows white; both branches set a colour so
        // a recycled row never keeps the previous item's colour.
        if(item.okundumu) txt_description.setTextColor(itemView.context.resources.getColor(R.color.chapterReadNameColor))
        else txt_description.setTextColor(itemView.context.resources.getColor(R.color.white))

        GlideCentralPoint.normalProfilePicture(itemView.context,itemView.context.getString(
            R.string.path_profilepic)+item.resim,img_picture,true)

        // A tap only recolours the text as read on screen and calls no listener.
        itemView.setOnClickListener {
            txt_description.setTextColor(itemView.context.resources.getColor(R.color.chapterReadNameColor))
        }
    }

    fun setMangaBildirim(item: BildirimModel,position: Int)
    {
        img_delete.setOnClickListener {
            listener.RemoveNotification(item.bildirimID,position)
        }
        txt_description.text= HtmlConverter.convertHtml(item.aciklama)
        txt_date.text=item.addToDate
        if(item.okundumu) txt_description.setTextColor(itemView.context.resources.getColor(R.color.chapterReadNameColor))
        else txt_description.setTextColor(itemView.context.resources.getColor(R.color.white))

        GlideCentralPoint.normalProfilePicture(itemView.context,itemView.context.getString(
            R.string.path_profilepic)+item.resim,img_picture,true)

        itemView.setOnClickListener {
            txt_description.setTextColor(itemView.context.resources.getColor(R.color.chapterReadNameColor))
            // Only manga notifications also report the product and notification ids to the host on
            // tap.
            listener.ClickNotification(item.productID,item.bildirimID)
        }
    }

    fun setAnimeBildirim(item:BildirimModel,position:Int)
    {
        img_delete.setOnClickListener {
            listener.RemoveNotification(item.bildirimID,position)
        }
        txt_description.text= HtmlConverter.convertHtml(item.aciklama)
        txt_date.text=item.addToDate
        if(item.okundumu) txt_description.setTextColor(itemView.context.resources.getColor(R.color.chapterReadNameColor))
        else txt_description.setTextColor(itemView.context.resources.getColor(R.color.white))

        // Anime notifications take their picture from path_animeprofilepicture instead of
        // path_profilepic.
        GlideCentralPoint.normalProfilePicture(itemView.context,itemView.context.getString(
            R.string.path_animeprofilepicture)+item.resim,img_picture,true)

        itemView.setOnClickListener {
            txt_description.setTextColor(itemView.context.resources.getColor(R.color.chapterReadNameColor))
        }
    }

}
