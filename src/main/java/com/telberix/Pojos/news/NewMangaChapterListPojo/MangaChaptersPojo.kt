/*
 * Top-level response shape; Gson matches its single property by exact name.
 */
package com.telberix.Pojos.news.NewMangaChapterListPojo

data class MangaChaptersPojo(
    val getMangaChapterListResult: GetMangaChapterListResult
)
