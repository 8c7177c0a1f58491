/*
 * Holds one product entry from a category-to-product JSON response, filled by Gson; it has no
 * logic of its own.
 */
package com.telberix.Pojos.CategoryToMangaPojo

import com.google.gson.annotations.SerializedName
data class GetCategoryToProductResult(
    @SerializedName("Aciklama") val aciklama: String,
    val AddToDate: String,
    @SerializedName("Arti18mi") val arti18mi: Boolean,
    @SerializedName("TurAdi") val turAdi: String,
    val SeriDurum: Boolean,
    val CategoryID: String,
    val CategoryLink: String,
    val CategoryName: String,
    val Durum: Boolean,
    val Ekleyen: String,
    val Etiket: String,
    @SerializedName("KapakResmi") val kapakResmi: String,
    val Link: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    @SerializedName("MobildeOlsunmu") val mobildeOlsunmu: Boolean,
    @SerializedName("ProductID") val productID: String,
    @SerializedName("ProductName") val productName: String,
    val Yazar: String,
    val Yil: String
)
