// Stand-in for Google Mobile Ads 19.x's AdLoader (not served by any registry here): loads no native ad and
// reports nothing (the app's onAdFailedToLoad would call loadAds again without end).
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoader private constructor() {

    class Builder(context: Context, adUnitId: String) {
        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = this
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader()
    }

    val isLoading = false

    fun loadAds(request: AdRequest, maxNumberOfAds: Int) {
    }
}
