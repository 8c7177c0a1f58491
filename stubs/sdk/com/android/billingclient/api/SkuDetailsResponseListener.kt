// Stand-in for Play Billing 2.x's SkuDetailsResponseListener (not served by any registry here).
package com.android.billingclient.api

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>)
}
