// Stand-in for Google Mobile Ads 19.x's InterstitialAd (not served by any registry here): never loaded, so
// the app never shows it; loadAd reports nothing (the app's onAdFailedToLoad would reload without end).
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(context: Context) {
    var adListener: AdListener? = null
    var adUnitId: String? = null
    val isLoaded = false

    fun loadAd(request: AdRequest) {
    }

    fun show() {
    }
}
