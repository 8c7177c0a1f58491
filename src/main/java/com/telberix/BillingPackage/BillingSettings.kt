/*
 * Sells in-app subscription packs through the Play Billing library and reports each completed
 * purchase to a backend service. createBilling connects the shared billingClient, then
 * querySkuDetails loads the product entries into a RecyclerView. openOrder launches the purchase
 * screen for a chosen entry and keeps that entry in orderPojo. When the purchase result arrives,
 * onPurchasesUpdated consumes the first purchase, and on success requestApi sends price, order ID
 * and month count over Retrofit and stores VIP state and end date in LoginSettings. The context
 * field must be set before createBilling, and orderPojo is shared state written by
 * querySkuDetails, openOrder and the consume callback.
 */
package com.telberix.BillingPackage

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.telberix.Adapters.RA_BillingPurchase
import com.telberix.LoginSettings
import com.telberix.Pojos.OrderPojo
import com.telberix.Pojos.PaymentPojo.PaymentPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registered as the billing client's listener in createBilling, so purchase results from
 * launchBillingFlow arrive in onPurchasesUpdated.
 */
class BillingSettings : PurchasesUpdatedListener {

    companion object {
        /**
         * Kept in the companion object, so every instance shares one client; openOrder and
         * querySkuDetails dereference it with !!, so createBilling must run first.
         */
        var billingClient: BillingClient? = null
        lateinit var billing: BillingSettings
        /**
         * Each read builds a new BillingSettings and stores it in billing, so two reads give two
         * objects with separate fields.
         */
        val instance: BillingSettings
            get() {
                billing = BillingSettings()
                return billing
            }
    }

    /**
     * Must be assigned before createBilling or openOrder; openOrder casts it to Activity to start
     * the purchase screen.
     */
    lateinit var context: Context
    lateinit var btn_VIP: Button
    lateinit var txt_VipDATE: TextView
    lateinit var crd_VipDate: CardView
    var fragmentManager: FragmentManager? = null
    /**
     * The order being bought: openOrder assigns it, and the consume callback sets its state and
     * order ID before requestApi reads it.
     */
    lateinit var orderPojo: OrderPojo
    lateinit var list: List<SkuDetails>



    /**
     * A null or empty purchase list shows the failure toast; otherwise the list is passed on, and
     * only its first purchase is handled.
     */
    override fun onPurchasesUpdated(p0: BillingResult, purchases: List<Purchase>?) {

        if (purchases?.firstOrNull() == null)
            Toast.makeText(context, "Payment Unsuccessfull 102", Toast.LENGTH_SHORT).show()
        else
            allowMultiplePurchases(purchases)

    }

    /**
     * Consumes the first purchase so the same product can be bought again, then, on an OK result
     * with a non-null token, marks the order as paid and forwards it to requestApi.
     */
    private fun allowMultiplePurchases(myPurchase: List<Purchase>?) {
        val firstPurchase = myPurchase?.first()
        if (firstPurchase == null)
            return
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(firstPurchase.purchaseToken)
                .setDeveloperPayload(firstPurchase.developerPayload).build()

        if (myPurchase != null) {
            if (myPurchase.first() == null) return
            // Runs asynchronously; requestApi is reached only from this callback, after
            // consumption succeeds.
            billingClient?.consumeAsync(consumeParams){billingResult, s ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && s != null) {
                    orderPojo.state = true
                    orderPojo.orderID = firstPurchase.orderId
                    requestApi()
                } else {
                    println("Can't allowMultiplePurchases, responseCode: $billingResult")
                }
            }
        }
    }

    /**
     * Attaches the chosen SkuDetails to the flow and remembers the order so the purchase callback
     * can finish it.
     */
    fun openOrder(order: OrderPojo) {
        val flowParam = BillingFlowParams.newBuilder()
            .setSkuDetails(order.orderDetails).build()
        orderPojo = order
        billingClient!!.launchBillingFlow(context as Activity, flowParam)
    }

    /**
     * Derives price and month count from the product description, then posts them with the order
     * ID and the stored user name.
     */
    fun requestApi() {
        val mString: String = orderPojo
            .orderDetails!!.description

        val mCount: Int

        // Maps each known description to a price string; for example "3 Monthly Pack" gives
        // "14.99", and an unknown description gives an empty string.
        val mPrice: String = when {
            mString == "6 Monthly Pack" -> "30.99"
            mString == "5 Monthly Pack" -> "24.99"
            mString == "4 Monthly Pack" -> "19.99"
            mString == "3 Monthly Pack" -> "14.99"
            mString == "2 Monthly Pack" -> "10.99"
            mString == "1 Yearly Pack" -> "54.99"
            mString == "1 Monthly Pack" -> "5.99"
            else -> ""
        }

        // Number of months bought: 12 for the yearly pack, otherwise the number in the description
        mCount = if (mString.contains("Year"))
            // "1 Yearly Pack" yields 12, while "3 Monthly Pack" has its suffix removed to leave
            // "3", which parses to 3.
            12
        else
            Integer.parseInt(mString.replace(" Monthly Pack", ""))



        val mService = RetrofitClient.client
            .create(IMangaService::class.java)
        // The first two arguments come from string resources and the third from LoginSettings.
        mService.setPaymentInformation(
            context.getString(R.string.username),
            context.getString(R.string.password),
            LoginSettings(context).userName,
            mPrice,
            orderPojo.orderID,
            mCount

        ).enqueue(object : Callback<PaymentPojo> {
            override fun onFailure(call: Call<PaymentPojo>, t: Throwable) {
                Toast.makeText(
                    context, "Payment Data does not transfered",
                    Toast.LENGTH_SHORT
                ).show()
            }

            // A body whose Message contains "Premium" is the only case that shows success and
            // stores VIP state and end date; a non-null body without it shows nothing.
            override fun onResponse(call: Call<PaymentPojo>, response: Response<PaymentPojo>) {
                if (response.body() != null) {
                    var mData: PaymentPojo = response.body()!!
                    if (mData.getUyePremiumOdemeResult!!.Message!!
                            .contains("Premium")) {
                        Toast.makeText(
                            context, "Payment is Successfull!",
                            Toast.LENGTH_SHORT
                        ).show()
                        // orderPojo.state was set to true in the consume callback, so a completed
                        // purchase stores true.
                        LoginSettings(context).VIP = orderPojo.state
                        LoginSettings(context).vipDATE = (
                            mData.getUyePremiumOdemeResult!!.premiumBitisTarihi
                        )
                    }
                } else {
                    Toast.makeText(
                        context, "Payment Unsuccesfull!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Builds the client with pending purchases enabled and loads products only after the
     * connection reports OK; a disconnection triggers nothing.
     */
    fun createBilling(recyclerView: RecyclerView) {
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails(recyclerView)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun querySkuDetails(recyclerView: RecyclerView) {
        // Does nothing when the client is not ready.
        if (billingClient!!.isReady) {
            val mSkulist: MutableList<String> = ArrayList()
            mSkulist.add("mangavip_01")
            mSkulist.add("mangavip_02")
            mSkulist.add("mangavip_03")
            mSkulist.add("mangavip_04")
            mSkulist.add("mangavip_05")
            mSkulist.add("mangavip_06")
            mSkulist.add("mangavip_12")


            val params: SkuDetailsParams.Builder = SkuDetailsParams.newBuilder()
            // Requests the seven product IDs as one-time in-app products.
            params.setSkusList(mSkulist).setType(BillingClient.SkuType.INAPP)

            billingClient!!.querySkuDetailsAsync(params.build()
            ) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val mO_list: ArrayList<OrderPojo> = ArrayList()
                    // Each entry gets a fresh OrderPojo, and orderPojo is left pointing at the
                    // last one built.
                    for (details in skuDetailsList) {
                        orderPojo = OrderPojo()
                        orderPojo.title = details.title
                        orderPojo.orderDetails = details
                        mO_list.add(orderPojo)
                    }

                    // Pictures are assigned by position, in the order the billing library returned
                    // the details, not by product ID.
                    mO_list[0].orderPic = "1.png"
                    mO_list[1].orderPic = "2.png"
                    mO_list[2].orderPic = "3.png"
                    mO_list[3].orderPic = "4.png"
                    mO_list[4].orderPic = "5.png"
                    mO_list[5].orderPic = "6.png"
                    mO_list[6].orderPic = "7.png"

                    val mAdapter_Purchase =
                        RA_BillingPurchase(
                            context,
                            mO_list
                        )
                    // The adapter receives the same context used for billing, and the list is laid
                    // out vertically.
                    recyclerView.adapter = mAdapter_Purchase
                    val mLayoutManager = LinearLayoutManager(context)
                    mLayoutManager.orientation = RecyclerView.VERTICAL
                    recyclerView.layoutManager = mLayoutManager
                }
            }
        }
    }


}
