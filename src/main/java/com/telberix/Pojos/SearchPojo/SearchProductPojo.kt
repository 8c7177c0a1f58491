package com.telberix.Pojos.SearchPojo

import com.google.gson.annotations.SerializedName
import com.telberix.Pojos.GetMangaSearchResult

/**
 * Manga arama işlemi için API cevabını temsil eden veri sınıfı.
 * Bu sınıf, arama sonuçlarını kapsayan ana yapıyı içerir.
 */
data class SearchProductPojo(
    /**
     * Manga arama işleminin sonuç nesnesi.
     * Detaylı yapı için GetMangaSearchResult sınıfına bakın.
     */
    @SerializedName("GetMangaSearchResult") val getMangaSearchResult: GetMangaSearchResult
)
