/*
 * Describes one recently added manga chapter, combining series details with that chapter's
 * details, read from JSON by Gson.
 */
package com.telberix.Pojos.news.NewRecentlyMangaPojo

import com.google.gson.annotations.SerializedName
/**
 * Annotated fields read the named JSON keys; other fields use their own property name as the key.
 * Gson can leave non-null fields null when a key is absent.
 */
data class NewRecentlyMangaResult(val AddToDate:String,@SerializedName("Arti18mi") val arti18mi:Boolean,@SerializedName("TurAdi") val turAdi:String,val SeriDurum:Boolean,val AddToDateChapter:String,val CategoryName:String,val ChapterDurum:Boolean,
val ChapterEkleyen: String, val ChapterID: String,@SerializedName("ChapterName") val  chapterName: String,val EklenenTarih: Any,val  Etiket: String,@SerializedName("KapakResmi") val kapakResmi: String,val MobilAddToDate: String,
val MobilDurum: Boolean, @SerializedName("MobildeOlsunmu") val mobildeOlsunmu: Boolean,val  Pictures: String,@SerializedName("ProductID") val productID: String,@SerializedName("ProductName") val productName: String,val  SiraNo: Double,val Yazar: String,val Yil: String,
val categoryLink: String,val chapterLink: String,val   hariciCeviriGrubu: String, val izlenmeSayisi: Int,val  proLink: String, val yCeviriGrubu1: String,val yCeviriGrubu2: Any

)
