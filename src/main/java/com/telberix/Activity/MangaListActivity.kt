/*
 * Builds a tabbed manga browser whose tabs come from the server. onCreate finds the views,
 * attaches CustomRewarded to the toolbar, reads which tab title to open first, and then requests
 * the category list. The ViewPager stays empty until the asynchronous response arrives. At that
 * point two fixed tabs and one tab per returned category are handed to ViewPagerAdapter and linked
 * to the TabLayout. The lifecycle overrides forward pause, resume and destroy to the rewarded
 * video ad held by CustomRewarded.
 */
package com.telberix.Activity

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.telberix.Adapters.ViewPagerAdapter
import com.telberix.Fragments.CategoryMangaListFragment
import com.telberix.Fragments.RecentMangaListFragment
import com.telberix.Fragments.TopMangaListFragment
import com.telberix.Ids
import com.telberix.Pojos.MangaCategoryPojo.MangaCategoryList
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.Usefull.CustomRewarded

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MangaListActivity : AppCompatActivity() {

    val unSelectedColor = "#c1c0bf"
    lateinit var tabLayout:TabLayout
    lateinit var viewPager: ViewPager
    lateinit var toolbar: Toolbar
    /**
     * This holds the title of the tab to select once the tabs load, and it is compared against
     * each tab title.
     */
    lateinit var firstPage: String
    lateinit var customRewarded: CustomRewarded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manga_list)
        tabLayout = findViewById(R.id.ActMangaList_tabLayout)
        viewPager = findViewById(R.id.ActMangaList_viewPager)
        toolbar = findViewById(R.id.toolbar)
        customRewarded = CustomRewarded(this, toolbar)
        firstPage=intent.getStringExtra(Ids.mangalist.toString())
        apiRequest()

    }

    private fun apiRequest() {

        val mangaService:IMangaService = RetrofitClient.getClient().create(IMangaService::class.java)
        val username  = getString(R.string.username)
        val password = getString(R.string.password)
        // enqueue returns at once, and exactly one of the two callbacks runs later on the main
        // thread.
        mangaService.getMangaCategoryList(username,password).enqueue(object : Callback<MangaCategoryList>{
            override fun onResponse(call: Call<MangaCategoryList>, response: Response<MangaCategoryList>) {
            val listTitle = ArrayList<String>()
            val listFragment = ArrayList<Fragment>()
            val mangaRecentFragment = RecentMangaListFragment()
            val popularFragment = TopMangaListFragment()
            listFragment.add(mangaRecentFragment)
            listFragment.add(popularFragment)
            listTitle.add("Recently")
            listTitle.add("Trend")
            // A missing body shows a server-error toast and returns before any tab is built, which
            // leaves the pager empty.
            val body = response.body() ?: return Toast.makeText(this@MangaListActivity, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
            // Titles and fragments are appended in the same order, so the same position in both
            // lists describes the same tab after the two fixed ones.
            for(i in body.newCategoryListResult.categoryModel){
                // category list manga list
                listTitle.add(i.CategoryName)
                val categoryMangaListFragment = CategoryMangaListFragment()
                // The category id is set before the adapter ever attaches the fragment.
                categoryMangaListFragment.categoryID = i.CategoryID
                listFragment.add(categoryMangaListFragment)
            }
                val adapter = ViewPagerAdapter(supportFragmentManager, listFragment, listTitle)
                viewPager.adapter = adapter
                tabLayout.setupWithViewPager(viewPager)
                // index counts the titles passed before a match. With firstPage "Trend" and titles
                // [Recently, Trend, Action], Recently raises index to 1 and Trend then selects tab
                // 1. If no title matches, the first tab stays selected.
                var index = 0
                for(i in listTitle){
                    if(i == firstPage){
                        viewPager.currentItem = index
                    }else{
                        index += 1
                    }
                }


            }

            // A network or parsing failure also leaves the pager without tabs.
            override fun onFailure(call: Call<MangaCategoryList>, t: Throwable) {
                Toast.makeText(this@MangaListActivity, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * The safe call does nothing when no rewarded ad has been created yet.
     */
    override fun onPause() {
        super.onPause()
        CustomRewarded.mRewardedVideoAd?.pause(this)
    }

    override fun onResume() {
        super.onResume()
        CustomRewarded.mRewardedVideoAd?.resume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        CustomRewarded.mRewardedVideoAd?.destroy(this)
    }
}
