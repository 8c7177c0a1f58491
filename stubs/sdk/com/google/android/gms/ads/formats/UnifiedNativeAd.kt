// Stand-in for Google Mobile Ads 19.x's UnifiedNativeAd (not served by any registry here). The stand-in's
// AdLoader never makes one; the type is here for the app's page list and ad view holder.
package com.google.android.gms.ads.formats

abstract class UnifiedNativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: NativeAd.Image?
    abstract val price: String?
    abstract val store: String?
    abstract val starRating: Double?
    abstract val advertiser: String?

    interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd?)
    }
}
