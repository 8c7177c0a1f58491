// Stand-in for Play Billing 2.x's Purchase (not served by any registry here): made only by
// BillingClient.launchBillingFlow when a test set BillingClient.testPaid.
package com.android.billingclient.api

/**
 * Built straight from fields here; the real Purchase is built from the purchase JSON and its
 * signature.
 */
class Purchase(val orderId: String, val purchaseToken: String, val developerPayload: String, val sku: String)
