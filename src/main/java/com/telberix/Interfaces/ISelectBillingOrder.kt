/*
 * Callback that receives the Play Billing SkuDetails chosen as an order.
 */
package com.telberix.Interfaces

import com.android.billingclient.api.SkuDetails

interface ISelectBillingOrder
{
    fun selectOrder(order:SkuDetails)
}
