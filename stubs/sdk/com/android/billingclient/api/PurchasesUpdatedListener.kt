// Stand-in for Play Billing 2.x's PurchasesUpdatedListener (not served by any registry here):
// receives the result of launchBillingFlow.
package com.android.billingclient.api

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}
