/*
 * Gson fills this from the result object's capitalized ChapterModel array and PremiumDurumu flag.
 */
package com.telberix.Pojos.news.NewMangaChapterListPojo

import com.google.gson.annotations.SerializedName
data class GetMangaChapterListResult (

    @SerializedName("ChapterModel") val chapterModel : List<ChapterModel>,
    @SerializedName("PremiumDurumu") val premiumDurumu : Boolean


)
