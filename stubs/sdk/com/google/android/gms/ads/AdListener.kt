// Stand-in for Google Mobile Ads 19.x's AdListener (not served by any registry here). The stand-in never
// calls it: no ad loads, and no failure is reported either, because the app's onAdFailedToLoad reloads at
// once, which would loop without end.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLeftApplication() {}
    open fun onAdOpened() {}
    open fun onAdLoaded() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}
