/*
 * Holds the list of recently added manga results as a single wrapper object.
 */
package com.telberix.Pojos.news.NewRecentlyMangaPojo

data class NewRecentlyManga(
    val newRecentlyMangaResult: List<NewRecentlyMangaResult>
)
