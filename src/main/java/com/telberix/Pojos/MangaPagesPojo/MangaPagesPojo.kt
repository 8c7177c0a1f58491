package com.telberix.Pojos.MangaPagesPojo

data class MangaPagesPojo(
    val MangaInformationPagesResult: MangaInformationPagesResult?
)
