package com.telberix.Pojos.PopularMangaProfile

data class GetPopulerMangaResult(
    val Aciklama: String,
    val AddToDate: String,
    val CategoryID: String,
    val Durum: Boolean,
    val Ekleyen: String,
    val Etiket: String,
    val Arti18mi: Boolean,
    val SeriDurum: Boolean,
    val TurAdi: String,
    val KapakResmi: String,
    val Link: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    val MobildeOlsunmu: Boolean,
    val ProductID: String,
    val Number: Int,
    val ProductName: String,
    val TotalView: Int,
    val Yazar: String,
    val Yil: String
){}
