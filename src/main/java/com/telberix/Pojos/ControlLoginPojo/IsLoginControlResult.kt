/*
 * Groups thirteen non-null values in one data class: two Boolean flags, two Int counts and nine
 * strings. Kotlin still generates equals, hashCode, copy and the componentN functions from the
 * constructor. The hand-written toString below replaces only the generated string form.
 */
package com.telberix.Pojos.ControlLoginPojo

data class IsLoginControlResult(
    val GirisDurumu: Boolean,
    val HataMesajı: String,
    val PremiumBitisTarihi: String,
    val PremiumDurumu: Boolean,
    val email: String,
    val token: String,
    val username: String,
    val member_Ad: String,
    val member_Soyad: String,
    val member_Telefon: String,
    val profileImage: String,
    val OkunmamisMangaBildirimSayisi:Int,
    val rozet:Int
) {
    // The printed label is "İsLoginControlResult", not the class name.
    override fun toString(): String =
        "\u0130sLoginControlResult(GirisDurumu=${GirisDurumu}, HataMesaj\u0131=${HataMesajı}" +
            ", PremiumBitisTarihi=${PremiumBitisTarihi}, PremiumDurumu=${PremiumDurumu}, email=${email}" +
            ", token=${token}, username=${username}, member_Ad=${member_Ad}, member_Soyad=" +
            "${member_Soyad}, member_Telefon=${member_Telefon}, profileImage=${profileImage}" +
            ", OkunmamisMangaBildirimSayisi=${OkunmamisMangaBildirimSayisi}, rozet=${rozet})"
}
