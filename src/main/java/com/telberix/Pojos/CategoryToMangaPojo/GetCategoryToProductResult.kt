package com.telberix.Pojos.CategoryToMangaPojo

data class GetCategoryToProductResult(
    val Aciklama: String,
    val AddToDate: String,
    val Arti18mi: Boolean,
    val TurAdi: String,
    val SeriDurum: Boolean,
    val CategoryID: String,
    val CategoryLink: String,
    val CategoryName: String,
    val Durum: Boolean,
    val Ekleyen: String,
    val Etiket: String,
    val KapakResmi: String,
    val Link: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    val MobildeOlsunmu: Boolean,
    val ProductID: String,
    val ProductName: String,
    val Yazar: String,
    val Yil: String
)
