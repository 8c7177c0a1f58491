/*
 * Immutable record with eight fields (four String, two Int, two Boolean) that is compared by
 * value.
 */
package com.telberix.Pojos.PaymentPojo

data class PremiumModel(
    val AlisTarihi: String,
    val BitisTarihi: String,
    val Durum: Boolean,
    val GoogleSiparisID: String,
    val OdemeID: Int,
    val Tutar: Int,
    val Username: String,
    val İptalEdildimi: Boolean
){}
