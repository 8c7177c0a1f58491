// Stand-in for Google Mobile Ads 19.x's RewardedVideoAd (not served by any registry here). loadAd loads
// nothing and reports nothing (the app's onRewardedVideoAdFailedToLoad would call loadAd again without end).
// Only a test completes a reward, through the app's own flow:
//   1. testMarkLoaded(): an ad arrives (isLoaded, listener's onRewardedVideoAdLoaded shows the reward item);
//   2. the user taps the reward item: the app calls show() (opened, started);
//   3. testCompleteReward(amount): the video ends (completed, onRewarded(RewardItem(amount)), closed).
package com.google.android.gms.ads.reward

import android.content.Context
import com.google.android.gms.ads.AdRequest

class RewardedVideoAd internal constructor(internal val context: Context) {
    var rewardedVideoAdListener: RewardedVideoAdListener? = null
    var isLoaded = false
        private set
    private var showing = false

    fun loadAd(adUnitId: String, request: AdRequest) {
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        showing = true
        rewardedVideoAdListener?.onRewardedVideoAdOpened()
        rewardedVideoAdListener?.onRewardedVideoStarted()
    }

    fun pause(context: Context) {
    }

    fun resume(context: Context) {
    }

    fun destroy(context: Context) {
    }

    // Test hook: an ad has loaded.
    fun testMarkLoaded() {
        isLoaded = true
        rewardedVideoAdListener?.onRewardedVideoAdLoaded()
    }

    // Test hook: the ad that show() opened is watched to the end and earns amount.
    fun testCompleteReward(amount: Int) {
        check(showing) { "no rewarded video ad is showing: the app has not called show()" }
        showing = false
        rewardedVideoAdListener?.onRewardedVideoCompleted()
        rewardedVideoAdListener?.onRewarded(RewardItem(amount))
        rewardedVideoAdListener?.onRewardedVideoAdClosed()
    }
}
