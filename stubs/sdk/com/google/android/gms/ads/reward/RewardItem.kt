// Stand-in for Google Mobile Ads 19.x's RewardItem (not served by any registry here): the reward earned.
package com.google.android.gms.ads.reward

class RewardItem(val amount: Int)
