// Stand-in for Google Mobile Ads 19.x's UnifiedNativeAdView (not served by any registry here): a FrameLayout
// that keeps the asset views the app assigns; setNativeAd does nothing (no ad is ever served).
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class UnifiedNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Reading a view the app never assigned throws here; the real getters return null.
     */
    lateinit var mediaView: MediaView
    lateinit var headlineView: View
    lateinit var bodyView: View
    lateinit var callToActionView: View
    lateinit var iconView: View
    lateinit var priceView: View
    lateinit var starRatingView: View
    lateinit var storeView: View
    lateinit var advertiserView: View

    fun setNativeAd(ad: UnifiedNativeAd) {
    }
}
