/*
 * Drives an activity's toolbar menu and a rewarded video ad. The constructor shows or hides menu
 * items based on the activity type and the stored theme, then registers itself as the menu click
 * listener and the ad listener. If an ad is already loaded it shows the item at index 2; otherwise
 * it starts a load. The ad lives in the companion and must be set with rewardSet beforehand, or
 * every ad call is skipped. Items are addressed by position, so the menu needs at least five
 * items.
 */
package com.telberix.Usefull

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.telberix.Activity.MangaReadingActivity
import com.telberix.Activity.SearchActivity
import com.telberix.Fragments.UserScreenFragment
import com.telberix.Interfaces.IReplaceFragment
import com.telberix.LoginSettings
import com.telberix.MainActivity
import com.telberix.Pojos.RozetPojo.RozetChangePojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.SharedPrefenrencesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomRewarded(var context: Context, var toolbar: Toolbar) : RewardedVideoAdListener,
    Toolbar.OnMenuItemClickListener {
    companion object{
        /**
         * Shared by all instances, so each new CustomRewarded replaces the ad listener, and only
         * the most recently built one gets ad callbacks.
         */
        var mRewardedVideoAd : RewardedVideoAd? = null

        fun rewardSet(s: RewardedVideoAd){
             mRewardedVideoAd = s
        }
    }

    var theme = 0

    init {
        if (context is MainActivity) {
            theme = SharedPrefenrencesManager().getTheme(context)
            // A stored value other than MODE_NIGHT_NO or MODE_NIGHT_YES matches neither branch and
            // leaves items 3 and 4 as the menu defined them.
            when (theme) {
                AppCompatDelegate.MODE_NIGHT_NO -> {
                    toolbar.menu.getItem(3).isVisible = true
                    toolbar.menu.getItem(4).isVisible = false
                }
                AppCompatDelegate.MODE_NIGHT_YES -> {
                    toolbar.menu.getItem(3).isVisible = false
                    toolbar.menu.getItem(4).isVisible = true
                }
            }
        } else {
            toolbar.menu.getItem(3).isVisible = false
            toolbar.menu.getItem(4).isVisible = false
        }

        if (context is MangaReadingActivity) {
            val searchItem = toolbar.menu.getItem(0)
            searchItem.isVisible = false
        }

        toolbar.setOnMenuItemClickListener(this)
        mRewardedVideoAd?.rewardedVideoAdListener = this

        // A null ad counts as not loaded, and loadRewardedVideoAd then does nothing.
        if (mRewardedVideoAd?.isLoaded == true) {
            val item = toolbar.menu.getItem(2)
            item.isVisible = true
        } else {
            loadRewardedVideoAd()
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            // light_mode stores MODE_NIGHT_YES and night_mode stores MODE_NIGHT_NO. Each rereads
            // the value into theme, swaps the visibility of items 3 and 4, and applies the mode to
            // the whole app.
            R.id.light_mode -> {
                SharedPrefenrencesManager().setTheme(context, AppCompatDelegate.MODE_NIGHT_YES)
                theme = SharedPrefenrencesManager().getTheme(context)

                toolbar.menu.getItem(3).isVisible = false
                toolbar.menu.getItem(4).isVisible = true
                AppCompatDelegate.setDefaultNightMode(theme)
            }
            R.id.night_mode -> {
                SharedPrefenrencesManager().setTheme(context, AppCompatDelegate.MODE_NIGHT_NO)
                theme = SharedPrefenrencesManager().getTheme(context)

                toolbar.menu.getItem(3).isVisible = true
                toolbar.menu.getItem(4).isVisible = false
                AppCompatDelegate.setDefaultNightMode(theme)
            }
            R.id.reward -> {
                // A new load starts right after show; the reward item becomes visible again only
                // when onRewardedVideoAdLoaded fires.
                if (LoginSettings(context).check()) {
                    val item = toolbar.menu.getItem(2)
                    item.isVisible = false
                    mRewardedVideoAd?.show()
                    loadRewardedVideoAd()
                } else {
                    (context as IReplaceFragment).changeFragment(UserScreenFragment())
                    Toast.makeText(context, context.getString(R.string.shouldloginbadge),
                        Toast.LENGTH_SHORT).show()
                }
            }
            R.id.search -> {
                val intent = Intent(context, SearchActivity::class.java)
                context.startActivity(intent)
            }
        }
        // Returns true for every item, including ids not matched above.
        return true
    }

    fun loadRewardedVideoAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd?.loadAd(context.getString(R.string.Admob_rewarded), AdRequest.Builder().build())
        }
    }

    override fun onRewardedVideoAdClosed() {
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    /**
     * Each successful load makes the item at index 2 visible.
     */
    override fun onRewardedVideoAdLoaded() {
        val item = toolbar.menu.getItem(2)
        item.isVisible = true
    }

    override fun onRewardedVideoAdOpened() {
    }

    override fun onRewardedVideoCompleted() {
    }

    override fun onRewardedVideoStarted() {
        Toast.makeText(context, context.getString(R.string.rewardedVideoStarted), Toast.LENGTH_SHORT).show()
    }

    /**
     * p0 must be non-null. Its amount is sent as artir with cikar 0. When the response arrives,
     * the server's rozet value overwrites the stored one.
     */
    override fun onRewarded(p0: RewardItem?) {
        loadRewardedVideoAd()
        val login = LoginSettings(context)
        RetrofitClient.getClient().create(IMangaService::class.java).rozetChange(
            context.getString(R.string.username),
            context.getString(R.string.password),
            LoginSettings(context).userName,
            p0!!.amount, 0
        ).enqueue(object : Callback<RozetChangePojo> {
            override fun onFailure(call: Call<RozetChangePojo>, t: Throwable) {
                Toast.makeText(context, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<RozetChangePojo>, response: Response<RozetChangePojo>) {
                // Retrofit gives a null body for non-2xx responses, which shows the server-error
                // toast and stops.
                val body = response.body() ?: return Toast.makeText(context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                Toast.makeText(context, body.RozetChangeResult.Message, Toast.LENGTH_SHORT).show()
                login.rozet = body.RozetChangeResult.rozet
            }
        })
    }

    /**
     * Starts a new load right after every failure, whatever the error code.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        loadRewardedVideoAd()
    }
}
