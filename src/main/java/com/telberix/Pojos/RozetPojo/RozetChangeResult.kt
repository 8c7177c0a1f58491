package com.telberix.Pojos.RozetPojo

/**
 * Rozet güncelleme işleminin sonucunu temsil eden veri sınıfı.
 * Bu sınıf, rozet güncelleme işleminin sonucunu ve yeni rozet değerini içerir.
 */
data class RozetChangeResult(
    /**
     * API'den dönen mesaj.
     */
    val Message: String,

    /**
     * Güncellenmiş rozet değeri.
     */
    val rozet: Int

)
