/*
 * Bundles String fields with lists of PremiumPriceInfo and SoruCevapModel; errorMessage is typed
 * Any, so it needs a cast before use.
 */
package com.telberix.Pojos.HavalePojos

data class VIPHavaleBilgisiResult(
    val Aciklama: String,
    val IBAN: String,
    val PremiumPriceInfo: List<PremiumPriceInfo>,
    val adSoyad: String,
    val banka: String,
    val errorMessage: Any,
    val soruCevapModel: List<SoruCevapModel>
)
