package com.telberix.Pojos.Notification.NotificationPojo

data class BildirimModel(
    val Aciklama: String,
    val AddToDate: String,
    val Baslik: String,
    val BildirimID: Int,
    val ChapterID: String,
    val Okundumu: Boolean,
    val ProductID: String,
    val Resim: String,
    val Tur: String,
    val YonlenecekSayfa: String,
    val username: String
)
