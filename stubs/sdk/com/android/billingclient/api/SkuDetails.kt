// Stand-in for Play Billing 2.x's SkuDetails (not served by any registry here): one pack of the store,
// as BillingClient reads it from skus.json.
package com.android.billingclient.api

class SkuDetails(val sku: String, val title: String, val description: String, val price: String)
