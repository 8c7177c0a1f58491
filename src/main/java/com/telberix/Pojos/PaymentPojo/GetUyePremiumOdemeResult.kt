/*
 * Holds a message, a PremiumModel and a separate end-date string.
 */
package com.telberix.Pojos.PaymentPojo

data class GetUyePremiumOdemeResult(
    val Message: String,
    val premiumModel: PremiumModel,
    val premiumBitisTarihi: String,
)
{}
