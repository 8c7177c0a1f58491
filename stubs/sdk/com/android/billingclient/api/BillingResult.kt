// Stand-in for Play Billing 2.x's BillingResult (not served by any registry here): the response code of a call.
package com.android.billingclient.api

/**
 * Only the response code is carried here; the real BillingResult also has a debug message.
 */
class BillingResult(val responseCode: Int)
