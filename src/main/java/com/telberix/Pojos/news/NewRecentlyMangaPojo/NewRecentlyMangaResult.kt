package com.telberix.Pojos.news.NewRecentlyMangaPojo

data class NewRecentlyMangaResult(val AddToDate:String,val Arti18mi:Boolean,val TurAdi:String,val SeriDurum:Boolean,val AddToDateChapter:String,val CategoryName:String,val ChapterDurum:Boolean,
val ChapterEkleyen: String, val ChapterID: String,val  ChapterName: String,val EklenenTarih: Any,val  Etiket: String,val KapakResmi: String,val MobilAddToDate: String,
val MobilDurum: Boolean, val MobildeOlsunmu: Boolean,val  Pictures: String,val ProductID: String,val ProductName: String,val  SiraNo: Double,val Yazar: String,val Yil: String,
val categoryLink: String,val chapterLink: String,val   hariciCeviriGrubu: String, val izlenmeSayisi: Int,val  proLink: String, val yCeviriGrubu1: String,val yCeviriGrubu2: Any

)
