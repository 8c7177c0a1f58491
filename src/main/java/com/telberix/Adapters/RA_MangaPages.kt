/*
 * Shows a mixed list in which each item is either a String for a manga page or a UnifiedNativeAd,
 * and picks the holder and layout by the item's runtime type. Page rows go to VH_MangaPages with
 * the ISelectedMangaPage listener and report last-position binds to the hosting context, which
 * must implement ILastPage because init casts it. Ad rows are filled by populateNativeAdView.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the two type numbers.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.telberix.Interfaces.ILastPage
import com.telberix.Interfaces.ISelectedMangaPage
import com.telberix.R
import com.telberix.ViewHolders.UnifiedNativeAdViewHolder
import com.telberix.ViewHolders.VH_MangaPages
import java.util.ArrayList

class RA_MangaPages(
    var context: Context,
    var items: ArrayList<Any>,
    var listener: ISelectedMangaPage
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var pageListener: ILastPage

    /**
     * 0 marks page rows and 1 marks ad rows; the three adapter methods compare against these
     * fields, so both values must stay distinct.
     */
    var MENU_ITEM_VIEW_TYPE = 0
    var UNIFIED_NATIVE_AD_VIEW_TYPE = 1

    init {
        // The hosting context receives the last-page callbacks
        pageListener = context as ILastPage
    }

    /**
     * Any item that is not a UnifiedNativeAd counts as a page, so [String, Ad, String] gives types
     * 0, 1, 0.
     */
    override fun getItemViewType(position: Int): Int {
        val recyclerViewItem = items[position]
        return if (recyclerViewItem is UnifiedNativeAd) {
            UNIFIED_NATIVE_AD_VIEW_TYPE
        } else MENU_ITEM_VIEW_TYPE
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the item rather than taken from the holder, and the casts
        // below assume the holder was created for that same type.
        val viewType = getItemViewType(position)

        if (viewType == MENU_ITEM_VIEW_TYPE) {
            // The test counts every item, ads included, so if the final item is an ad, no page
            // bind reaches fadeIn.
            if (position == items.size - 1) {
                pageListener.fadeIn()
            } else {
                pageListener.fadeOut()
            }
            (holder as VH_MangaPages).set(items[position] as String, listener)
        } else {
            populateNativeAdView(
                items[position] as UnifiedNativeAd,
                (holder as UnifiedNativeAdViewHolder).adView
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        // Any type other than 1 gets a page holder, so the last branch behaves exactly like type
        // 0.
        return if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            val unifiedNativeLayoutView = LayoutInflater.from(
                context
            ).inflate(
                R.layout.ad_unified,
                parent, false
            )
            UnifiedNativeAdViewHolder(
                unifiedNativeLayoutView
            )
        } else if (viewType == MENU_ITEM_VIEW_TYPE) {
            VH_MangaPages(
                LayoutInflater.from(context)
                    .inflate(R.layout.custom_rec_mangapages, parent, false)
            )
        } else {
            VH_MangaPages(
                LayoutInflater.from(context)
                    .inflate(R.layout.custom_rec_mangapages, parent, false)
            )
        }
    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     * @param nativeAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private fun populateNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as Button).text = nativeAd.callToAction

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        val icon = nativeAd.icon

        // INVISIBLE keeps each missing asset's space in the layout, unlike GONE, so the rest of
        // the ad view does not shift.
        if (icon == null) {
            adView.iconView.visibility = View.INVISIBLE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        // starRating is a Double, and RatingBar takes a Float.
        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }
}
