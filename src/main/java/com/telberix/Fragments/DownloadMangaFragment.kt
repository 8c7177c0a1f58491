/*
 * Shows manga saved in the local database as a three-column grid, but only for logged-in VIP
 * users, and hosts a rewarded video ad through CustomRewarded. onViewCreated finds the views and
 * builds CustomRewarded with the toolbar. Each onResume resumes the ad and reloads the list, and
 * onDestroy destroys the ad. The ad object is reached through CustomRewarded.mRewardedVideoAd
 * rather than through a field of this fragment.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Adapters.RA_DownloadManga
import com.telberix.DatabasePackage.DownloadedMangaLite
import com.telberix.LoginSettings
import com.telberix.Pojos.DownloadedMangaPojo
import com.telberix.R
import com.telberix.Usefull.CustomRewarded

import java.util.ArrayList

class DownloadMangaFragment : Fragment() {

    lateinit var recyclerView : RecyclerView

    lateinit var adapter :RA_DownloadManga

    /**
     * Replaced with a new list from the database on each allowed reload.
     */
    lateinit var items: ArrayList<DownloadedMangaPojo>

    lateinit var db: DownloadedMangaLite

    lateinit var _context: Context

    lateinit var toolbar: Toolbar

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_download_manga, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.ftDownloadManga_recyclerView)
        toolbar = view.findViewById(R.id.toolbar)

        // The new instance is not kept; later ad calls use CustomRewarded.mRewardedVideoAd, and
        // the safe call skips them while it is null.
        CustomRewarded(_context, toolbar)
    }

    override fun onResume() {
        super.onResume()
        CustomRewarded.mRewardedVideoAd?.resume(_context)
        // Reloading on every resume makes the grid match the database each time the fragment
        // returns to the foreground.
        pullManga()
    }

    override fun onDestroy() {
        super.onDestroy()
        CustomRewarded.mRewardedVideoAd?.destroy(_context)

    }

    // Downloaded manga are only listed for logged-in VIP users
    fun pullManga(){
        // Both check() and VIP must be true. Otherwise a toast is shown and the grid keeps
        // whatever adapter it had before, if any.
        if(LoginSettings(_context).check() && LoginSettings(_context).VIP){
            db = DownloadedMangaLite(_context)
            items = db.getMangaList()
            adapter = RA_DownloadManga(items,_context)
            val layoutManager = GridLayoutManager(_context,3)

            recyclerView.adapter=adapter
            recyclerView.layoutManager=layoutManager
        }else Toast.makeText(_context, getString(R.string.necessary),Toast.LENGTH_SHORT).show()
    }


}
