package com.telberix.Pojos.MangaPagesPojo

data class InformationModel(
    val Aciklama: String,
    val AddToDateChapter: String,
    val AltAciklama: String,
    val BolumSayisi: String,
    val CategoryID: String,
    val ChapterID: String,
    val ChapterName: String,
    val InformationID: Int,
    val KapakResmi: String,
    val MetaDescription: String,
    val MetaKeywords: String,
    val PI_AddToDate: String,
    val PI_MetaDescription: String,
    val PI_MetaKeywords: String,
    val P_AddToDate: String,
    val Picture: String,
    val ProductID: String,
    val ProductName: String,
    val SiraNo: Float,
    val Ucretsizmi: Boolean,
    val Yazar: String,
    val Yil: String,
    val chapterLink: String,
    val izlenmeSayisi: Int,
    val proLink: String
)
