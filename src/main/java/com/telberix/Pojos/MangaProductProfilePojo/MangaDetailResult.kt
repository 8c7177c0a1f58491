package com.telberix.Pojos.MangaProductProfilePojo

data class MangaDetailResult(
    val HataMesajı: String,
    val ToplamBolumSayisi: Int,
    val catModel: List<CatModel>,
    val girisDurumu: Boolean,
    val TakipDurumu: Boolean,
    val proModel: ProModel,
    val arti18Durumu: Boolean
)
