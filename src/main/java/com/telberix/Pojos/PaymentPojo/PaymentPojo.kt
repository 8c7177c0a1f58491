/*
 * Wraps one GetUyePremiumOdemeResult as its only field.
 */
package com.telberix.Pojos.PaymentPojo

data class PaymentPojo(
    val getUyePremiumOdemeResult: GetUyePremiumOdemeResult
){}
