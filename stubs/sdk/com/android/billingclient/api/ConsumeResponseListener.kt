// Stand-in for Play Billing 2.x's ConsumeResponseListener (not served by any registry here).
package com.android.billingclient.api

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}
