/*
 * Maps one Gson-parsed JSON object, renaming capitalised keys onto lower-camel Kotlin properties
 * through SerializedName.
 */
package com.telberix.Pojos.Notification.NotificationPojo

import com.google.gson.annotations.SerializedName
data class BildirimModel(
    @SerializedName("Aciklama") val aciklama: String,
    @SerializedName("AddToDate") val addToDate: String,
    val Baslik: String,
    @SerializedName("BildirimID") val bildirimID: Int,
    val ChapterID: String,
    @SerializedName("Okundumu") val okundumu: Boolean,
    @SerializedName("ProductID") val productID: String,
    @SerializedName("Resim") val resim: String,
    @SerializedName("Tur") val tur: String,
    val YonlenecekSayfa: String,
    val username: String
)
