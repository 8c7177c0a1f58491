/*
 * One immutable price entry made of two Int fields, one String and three Double amounts.
 */
package com.telberix.Pojos.HavalePojos

data class PremiumPriceInfo(
    val AySayisi: Int,
    val Baslik: String,
    val HavaleTutari: Double,
    val OdemeID: Int,
    val ToplamTutar: Double,
    val Tutar: Double
)
