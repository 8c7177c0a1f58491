/*
 * Holds one chapter entry as Gson deserializes it from a chapter-list response. Properties without
 * @SerializedName take their JSON key from the property name itself, so renaming any of them
 * changes which key Gson reads.
 */
package com.telberix.Pojos.news.NewMangaChapterListPojo

import com.google.gson.annotations.SerializedName
data class ChapterModel(
    val AddToDateChapter: String,
    val AddToDateProduct: String,
    val ChapterDurum: Boolean,
    val ChapterEkleyen: String,
    @SerializedName("ChapterID") val chapterID: String,
    val ChapterIDNo: Int,
    @SerializedName("ChapterName") val chapterName: String,
    val EklenenTarih: String,
    val Etiket: String,
    val KapakResmi: String,
    val MobilAddToDate: String,
    val MobilBildirim: String,
    val MobilDurum: Boolean,
    val MobildeOlsunmu: Boolean,
    @SerializedName("ProductID") val productID: String,
    val ProductIDNo: Int,
    val ProductName: String,
    val ReklamDurumu: Boolean,
    val SiraNo: Any,
    @SerializedName("Ucretsizmi") val ucretsizmi: Boolean,
    val Yazar: String,
    val Yil: String,
    val chapterLink: String,
    val hariciCeviriGrubu: String,
    val izlenmeSayisi: Int,
    val proLink: String,
    val yCeviriGrubu1: String,
    val yCeviriGrubu2: String
)
