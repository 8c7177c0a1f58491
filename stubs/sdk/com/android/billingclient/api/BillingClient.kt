// Stand-in for Google Play Billing Library 2.x (com.android.billingclient), which no registry here serves.
// A plain store: startConnection answers OK at once, querySkuDetailsAsync lists the packs of skus.json
// (beside this file, read as a classpath resource), launchBillingFlow answers USER_CANCELED with no
// purchase unless a test set BillingClient.testPaid = true, consumeAsync consumes a token it issued.
// Callbacks arrive on the main looper, as the real library delivers them.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    annotation class BillingResponseCode {
        companion object {
            const val OK = 0
            const val USER_CANCELED = 1
            const val ITEM_NOT_OWNED = 8
        }
    }

    annotation class SkuType {
        companion object {
            const val INAPP = "inapp"
        }
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient = BillingClient(listener)
    }

    companion object {
        // Test switch: only a test sets it; while false every purchase answers USER_CANCELED.
        @JvmStatic
        var testPaid = false

        private var orderCount = 0

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }

    private val main = Handler(Looper.getMainLooper())
    private val unconsumedTokens = mutableSetOf<String>()

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val packs = BillingClient::class.java.getResourceAsStream("skus.json")!!
            .use { JSONObject(it.reader().readText()) }
        // The sku type in params is ignored: any asked id found in skus.json is listed, whereas
        // the real library looks ids up only under the type asked for.
        val list = params.skusList.filter { packs.has(it) }.map {
            val pack = packs.getJSONObject(it)
            SkuDetails(it, pack.getString("title"), pack.getString("description"), pack.getString("price"))
        }
        main.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), list) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val sku = params.skuDetails
        if (testPaid) {
            orderCount++
            val purchase = Purchase(
                "GPA.0000-0000-0000-" + orderCount.toString().padStart(5, '0'),
                "token-" + sku.sku + "-" + orderCount,
                "",
                sku.sku
            )
            unconsumedTokens.add(purchase.purchaseToken)
            main.post { listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase)) }
        } else {
            main.post { listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val code = if (unconsumedTokens.remove(params.purchaseToken)) BillingResponseCode.OK
        else BillingResponseCode.ITEM_NOT_OWNED
        main.post { listener.onConsumeResponse(BillingResult(code), params.purchaseToken) }
    }
}
