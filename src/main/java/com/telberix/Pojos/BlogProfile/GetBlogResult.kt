/*
 * Immutable blog entry record whose properties are all non-null: BlogID and okunma are Int, Durum
 * is Boolean, and the rest are String.
 */
package com.telberix.Pojos.BlogProfile

data class GetBlogResult(
    val Aciklama: String,
    val AddToDate: String,
    val Baslik: String,
    val BlogID: Int,
    val Durum: Boolean,
    val Ekleyen: String,
    val Konu: String,
    val Link: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    val Resim1: String,
    val Taglar: String,
    val okunma: Int
)
