/*
 * Holds one product record as an immutable value: fourteen strings, three Boolean flags and one
 * Int, with no logic of its own.
 */
package com.telberix.Pojos.MangaProductProfilePojo

/**
 * Generated equals, hashCode, copy and toString cover all eighteen properties, so instances are
 * equal only when every field matches.
 */
data class ProModel(
    val Aciklama: String,
    val AddToDate: String,
    val CategoryID: String,
    val Durum: Boolean,
    val Ekleyen: String,
    val Etiket: String,
    val Number: Int,
    val KapakResmi: String,
    val Link: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    val MobildeOlsunmu: Boolean,
    val ProductID: String,
    val ProductName: String,
    val SadeceMangaShip: Boolean,
    val Yazar: String,
    val Yil: String,
    val backgroundImage: String
)
