package com.telberix.Pojos.RozetPojo

/**
 * Rozet güncelleme işlemi için API cevabını temsil eden veri sınıfı.
 * Bu sınıf, rozet güncelleme işleminin sonucunu ve mevcut rozet bilgisini içerir.
 */
data class RozetChangePojo(
    /**
     * Rozet güncelleme işleminin sonucunu içeren nesne.
     * Bu nesne hem işlem sonucunu hem de güncel rozet değerini içerir.
     */
    val RozetChangeResult: RozetChangeResult
)
