/*
 * Row holder for a native ad: it finds the ad view once per holder and registers each child view
 * with it, so an adapter can bind an ad into them.
 */
package com.telberix.ViewHolders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.telberix.R

class UnifiedNativeAdViewHolder : RecyclerView.ViewHolder {
    lateinit var adView:UnifiedNativeAdView
        private set

    init {
        // Runs during the secondary constructor after the super call, so itemView is already set
        // here.
        adView=itemView.findViewById(R.id.ad_view)

        adView.mediaView = adView.findViewById(R.id.ad_media)

        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
    }

    constructor(view: View):super(view){

    }
}
