/*
 * Describes one item parsed with Gson: @SerializedName binds capitalised JSON keys such as
 * ProductName to lowerCamel properties, while unannotated ones like Yazar bind under their own
 * names, so renaming those breaks parsing.
 */
package com.telberix.Pojos.PopularMangaProfile

import com.google.gson.annotations.SerializedName
/**
 * Gson sets fields reflectively, so a key missing from the JSON can leave these non-null
 * properties null.
 */
data class GetPopulerMangaResult(
    @SerializedName("Aciklama") val aciklama: String,
    val AddToDate: String,
    val CategoryID: String,
    val Durum: Boolean,
    val Ekleyen: String,
    val Etiket: String,
    @SerializedName("Arti18mi") val arti18mi: Boolean,
    val SeriDurum: Boolean,
    @SerializedName("TurAdi") val turAdi: String,
    @SerializedName("KapakResmi") val kapakResmi: String,
    val Link: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    @SerializedName("MobildeOlsunmu") val mobildeOlsunmu: Boolean,
    @SerializedName("ProductID") val productID: String,
    @SerializedName("Number") val number: Int,
    @SerializedName("ProductName") val productName: String,
    @SerializedName("TotalView") val totalView: Int,
    val Yazar: String,
    val Yil: String
){}
