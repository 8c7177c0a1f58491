// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads), which no registry here
// serves. No ad ever loads: initialize does nothing, and the rewarded video ad it hands out loads only when a
// test calls RewardedVideoAd.testMarkLoaded().
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.reward.RewardedVideoAd

object MobileAds {
    private var rewardedVideoAd: RewardedVideoAd? = null

    @JvmStatic
    fun initialize(context: Context, applicationCode: String) {
    }

    // One instance per application, as the real SDK's is a singleton (a new Application means a new one).
    @JvmStatic
    fun getRewardedVideoAdInstance(context: Context): RewardedVideoAd {
        if (rewardedVideoAd?.context != context.applicationContext)
            rewardedVideoAd = RewardedVideoAd(context.applicationContext)
        return rewardedVideoAd!!
    }
}
