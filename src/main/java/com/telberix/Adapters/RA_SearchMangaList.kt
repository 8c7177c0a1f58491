/*
 * Drives search results from a nullable SearchProductPojo: proModel is used when it has entries,
 * otherwise catProModel, and when both are null or empty a single not-found row is shown. The
 * three overrides repeat the same checks in the same order, so count, view type and binding all
 * pick the same list.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.SearchPojo.SearchProductPojo
import com.telberix.R
import com.telberix.ViewHolders.VH_SearchMangaList

class RA_SearchMangaList(var context: Context, var items: SearchProductPojo?) :
    RecyclerView.Adapter<VH_SearchMangaList>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_SearchMangaList {

        // view type 0 shows the "not found" screen
        if (viewType == 0) {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.error_screen_notfound, parent, false)
            // false goes with the not-found layout, true with the result-row layout below.
            return VH_SearchMangaList(view, false)
        } else {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.custom_rec_searchmangalist, parent, false)
            return VH_SearchMangaList(view, true)
        }
    }

    /**
     * Every position gets the same type: 1 when either list has entries, 0 otherwise.
     */
    override fun getItemViewType(position: Int): Int {

        if (items?.getMangaSearchResult?.proModel != null && items?.getMangaSearchResult?.proModel?.size!! > 0) {
            return 1
        }
        if (items?.getMangaSearchResult?.catProModel != null && items?.getMangaSearchResult?.catProModel?.size!! > 0) {
            return 1
        }

        return 0

    }

    override fun getItemCount(): Int {
        if (items?.getMangaSearchResult?.proModel != null && items?.getMangaSearchResult?.proModel?.size!! > 0) {
            return items!!.getMangaSearchResult?.proModel!!.size
        }
        if (items?.getMangaSearchResult?.catProModel != null && items?.getMangaSearchResult?.catProModel?.size!! > 0) {
            return items!!.getMangaSearchResult?.catProModel!!.size
        }

        // With no results the count is 1, which gives the one position that shows the not-found
        // view.
        return 1
    }

    /**
     * Binds from the list that getItemCount chose; when neither list has entries, the lone
     * not-found row is left as inflated.
     */
    override fun onBindViewHolder(holder: VH_SearchMangaList, position: Int) {

        if (items?.getMangaSearchResult?.proModel != null && items?.getMangaSearchResult?.proModel?.size!! > 0) {
            holder.setData(items!!.getMangaSearchResult!!.proModel!![position])
            return
        }
        if (items?.getMangaSearchResult?.catProModel != null && items?.getMangaSearchResult?.catProModel?.size!! > 0) {
            holder.setData(items!!.getMangaSearchResult!!.catProModel!![position])
            return
        }


    }
}
