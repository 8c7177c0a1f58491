package com.telberix.Pojos.news.NewMangaChapterListPojo

data class GetMangaChapterListResult (

    val ChapterModel : List<ChapterModel>,
    val PremiumDurumu : Boolean


)
