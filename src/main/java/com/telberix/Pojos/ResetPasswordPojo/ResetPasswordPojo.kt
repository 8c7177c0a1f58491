package com.telberix.Pojos.ResetPasswordPojo

/**
 * Şifre sıfırlama işlemi için API cevabını temsil eden veri sınıfı.
 * Bu sınıf, şifre sıfırlama işleminin sonucunu kapsüller.
 */
data class ResetPasswordPojo(
    /**
     * API'den dönen şifre sıfırlama sonuç mesajı.
     */
    val SifremiUnuttumResult: String
)
