/*
 * Holds one record of a JSON response for Gson to fill. Each property is read from the JSON key
 * with its own name unless a SerializedName annotation names a different key.
 */
package com.telberix.Pojos.MangaPagesPojo

import com.google.gson.annotations.SerializedName
/**
 * The annotated properties keep lowercase Kotlin names while reading capitalized keys such as
 * ChapterID. siraNo is a Float, so a value like 12.5 is kept.
 */
data class InformationModel(
    val Aciklama: String,
    val AddToDateChapter: String,
    val AltAciklama: String,
    val BolumSayisi: String,
    val CategoryID: String,
    @SerializedName("ChapterID") val chapterID: String,
    @SerializedName("ChapterName") val chapterName: String,
    val InformationID: Int,
    @SerializedName("KapakResmi") val kapakResmi: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    val PI_AddToDate: String,
    val PI_MetaDescription: String,
    val PI_MetaKeywords: String,
    val P_AddToDate: String,
    @SerializedName("Picture") val picture: String,
    @SerializedName("ProductID") val productID: String,
    @SerializedName("ProductName") val productName: String,
    @SerializedName("SiraNo") val siraNo: Float,
    val Ucretsizmi: Boolean,
    val Yazar: String,
    val Yil: String,
    val chapterLink: String,
    val izlenmeSayisi: Int,
    val proLink: String
)
