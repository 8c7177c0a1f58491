package com.telberix.Pojos.PopularMangaProfile

/**
 * Popüler manga listesi API cevabını temsil eden veri sınıfı.
 */
data class PopularMangaProfile(
    /**
     * Popüler mangaların listesi.
     * Her bir eleman, listedeki bir mangayı temsil eder.
     */
    val getPopulerMangaListResult: List<GetPopulerMangaResult>
)
