/*
 * Carries one login result as thirteen read-only values, with no logic of its own.
 */
package com.telberix.Pojos.LoginPojo

/**
 * As a data class, its equals, hashCode, toString and copy all cover every one of these
 * properties.
 */
data class GetLoginResult(
    val GirisDurumu: Boolean,
    val HataMesajı: String,
    val PremiumBitisTarihi: String,
    val PremiumDurumu: Boolean,
    val email: String,
    val member_Ad: String,
    val member_Soyad: String,
    val member_Telefon: String,
    val username: String,
    val rozet : Int,
    val profileImage : String,
    val OkunmamisMangaBildirimSayisi : Int,
    val token: String
)
