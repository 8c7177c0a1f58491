/*
 * Lists a manga's chapters from a MangaChaptersPojo and picks, for each row, whether the holder
 * draws it as free or VIP. The choice combines the result-wide premiumDurumu flag with the
 * chapter's ucretsizmi flag. Each bind also passes HistoryLite.checkData for the chapter's ID,
 * looked up in a HistoryLite opened on the given context.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telberix.DatabasePackage.Table.HistoryLite
import com.telberix.Pojos.news.NewMangaChapterListPojo.MangaChaptersPojo
import com.telberix.R
import com.telberix.ViewHolders.VH_MangaChapters

class RA_MangaChapters(
    var items: MangaChaptersPojo,
    var context: Context
) : RecyclerView.Adapter<VH_MangaChapters>() {

    var db_History: HistoryLite = HistoryLite(context)
    var size = items.getMangaChapterListResult.chapterModel.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_MangaChapters =
        VH_MangaChapters(
            LayoutInflater.from(context).inflate(
                R.layout.custom_rec_mangachapterlist,
                parent,
                false
            )
        )

    override fun getItemCount() = items.getMangaChapterListResult.chapterModel.size

    override fun onBindViewHolder(holder: VH_MangaChapters, position: Int) {
        val model = items.getMangaChapterListResult.chapterModel[position]
        val premiumDurumu = items.getMangaChapterListResult.premiumDurumu
        // Only one combination reaches setVIP: premiumDurumu false and ucretsizmi false. For
        // example, premiumDurumu true with ucretsizmi false still goes to setFree, and so does any
        // chapter with ucretsizmi true.
        if (premiumDurumu) {
            holder.setFree(
                model, db_History.checkData(model.chapterID), premiumDurumu,
                model.ucretsizmi
            )
        } else {
            if (!model.ucretsizmi) {//false VΙP
                holder.setVIP(
                    model, db_History.checkData(model.chapterID), premiumDurumu,
                    model.ucretsizmi
                )
            } else {
                holder.setFree(
                    model, db_History.checkData(model.chapterID), premiumDurumu,
                    model.ucretsizmi
                )
            }
        }
    }
}
