/*
 * Holds one product record as an immutable value; every property is non-nullable, so readers need
 * no null checks.
 */
package com.telberix.Pojos.SearchPojo

/**
 * Equality and copy cover all seventeen properties.
 */
data class catProModel(
    val Aciklama: String,
    val AddToDate: String,
    val CategoryID: String,
    val Durum: Boolean,
    val Number: Int,
    val Ekleyen: String,
    val Etiket: String,
    val KapakResmi: String,
    val Link: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    val MobildeOlsunmu: Boolean,
    val ProductID: String,
    val ProductName: String,
    val SadeceMangaShip: Boolean,
    val Yazar: String,
    val Yil: String
)
