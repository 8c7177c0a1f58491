/*
 * Shows the comments held in a MangaCommentListPojo and lets callers add or remove entries. Both
 * edit that pojo's list in place and then rebind every row. A view type of 1 or 2 comes from the
 * commenter's name, and onCreateViewHolder inflates the same layout for both.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telberix.Pojos.MangaCommentListPojo.GetMangaBolumYorumListesiResult
import com.telberix.Pojos.MangaCommentListPojo.MangaCommentListPojo
import com.telberix.R
import com.telberix.ViewHolders.VH_MangaCommentList
import java.util.Locale

class RA_MangaCommentList(
    var items: MangaCommentListPojo,
    var context: Context
) : RecyclerView.Adapter<VH_MangaCommentList>() {

    override fun getItemViewType(position: Int): Int {//Gelen yoruma sahip olan kişinin Adını kontrol ediyorum.Gelen kişinin adı adminse admin listesine değilse user listesine gönderiyorum.
        var name =
            items.getMangaBolumYorumListesiResult[position].Adınız.lowercase(Locale.getDefault())
        // The check runs after lowercasing, so "Admin" gives 1, while "Admin2" or " admin" gives
        // 2; only that exact name matches.
        if (name.equals("admin")) {
            return 1
        } else {
            return 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_MangaCommentList =
        VH_MangaCommentList(
            LayoutInflater.from(context).inflate(R.layout.custom_rec_commentlist, parent, false)
        )


    override fun getItemCount() = items.getMangaBolumYorumListesiResult.size

    /**
     * position must lie within the current list, or removeAt throws IndexOutOfBoundsException. The
     * full rebind matters because holder.set receives positions, and every row after the removed
     * one shifts down by one.
     */
    fun deleteComment(position: Int) {
        items.getMangaBolumYorumListesiResult.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * New comments are appended, so they appear as the last row.
     */
    fun addComment(comment: GetMangaBolumYorumListesiResult) {
        items.getMangaBolumYorumListesiResult.add(comment)
        notifyDataSetChanged()
    }
 override fun onBindViewHolder(holder: VH_MangaCommentList, position: Int) {
        val model = items.getMangaBolumYorumListesiResult[position]
        holder.set(model, position)
    }
}
