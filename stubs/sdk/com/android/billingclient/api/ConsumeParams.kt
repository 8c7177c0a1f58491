// Stand-in for Play Billing 2.x's ConsumeParams (not served by any registry here): the purchase to consume.
package com.android.billingclient.api

class ConsumeParams private constructor(val purchaseToken: String, val developerPayload: String) {

    class Builder {
        private var purchaseToken = ""
        private var developerPayload = ""

        fun setPurchaseToken(purchaseToken: String): Builder {
            this.purchaseToken = purchaseToken
            return this
        }

        fun setDeveloperPayload(developerPayload: String): Builder {
            this.developerPayload = developerPayload
            return this
        }

        fun build() = ConsumeParams(purchaseToken, developerPayload)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
