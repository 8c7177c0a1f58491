/*
 * Holds an order's display fields and its Play Billing SkuDetails; lateinit fields must be set
 * before they are read.
 */
package com.telberix.Pojos

import com.android.billingclient.api.SkuDetails

class OrderPojo {

    lateinit var title:String
    lateinit var orderID:String
    var orderPic:String = ""
    var state:Boolean = false
    lateinit var orderDetails: SkuDetails
}
