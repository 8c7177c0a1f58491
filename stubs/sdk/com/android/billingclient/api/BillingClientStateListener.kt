// Stand-in for Play Billing 2.x's BillingClientStateListener (not served by any registry here).
package com.android.billingclient.api

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}
