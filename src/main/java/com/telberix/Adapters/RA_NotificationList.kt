/*
 * Lists notifications from a NotificationPojo and sends each one to the holder setter that matches
 * its tur value, passing the row position along. deleteItem removes an entry from the pojo's own
 * list and rebinds every row, so the positions given to holders are reassigned after each
 * deletion.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telberix.Pojos.Notification.NotificationPojo.NotificationPojo
import com.telberix.R
import com.telberix.ViewHolders.VH_NotificationList

class RA_NotificationList(
    _items: NotificationPojo,
    _context: Context,
) : RecyclerView.Adapter<VH_NotificationList>() {

    var items: NotificationPojo = _items
    var context: Context = _context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_NotificationList =
        VH_NotificationList(
            LayoutInflater.from(context)
                .inflate(R.layout.custom_rec_notification, parent, false)
        )

    override fun getItemCount() = items.getBildirimResult.mangaBildirimModel.size

    /**
     * position must lie within the list, or removeAt throws IndexOutOfBoundsException.
     */
    fun deleteItem(position: Int) {
        items.getBildirimResult.mangaBildirimModel.removeAt(position)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH_NotificationList, position: Int) {
        val modelm = items.getBildirimResult.mangaBildirimModel[position]
        // Matching is exact and case-sensitive. "Anime", "Manga" and "Diğer" each have a setter,
        // while any other value, such as "anime", makes no set call for that row.
        if (modelm.tur == "Anime") {
            holder.setAnimeBildirim(modelm, position)
        } else if (modelm.tur == "Manga") {
            holder.setMangaBildirim(modelm, position)
        } else if (modelm.tur == "Diğer") {
            holder.setDigerBildirim(modelm, position)
        }
    }

}
