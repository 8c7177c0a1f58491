/*
 * Detail response holding a CatModel list, status flags and a chapter count.
 */
package com.telberix.Pojos.MangaProductProfilePojo

import com.google.gson.annotations.SerializedName
data class MangaDetailResult(
    @SerializedName("HataMesajı") val hataMesajı: String,
    @SerializedName("ToplamBolumSayisi") val toplamBolumSayisi: Int,
    val catModel: List<CatModel>,
    val girisDurumu: Boolean,
    @SerializedName("TakipDurumu") val takipDurumu: Boolean,
    val proModel: ProModel,
    val arti18Durumu: Boolean
)
