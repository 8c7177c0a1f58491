/*
 * Holds a read-only list of results; equality compares the list's elements in order.
 */
package com.telberix.Pojos.news.NewFifteenRecentlyMangaPojo

data class NewRecentlyFifteenManga(
    val newRecentlyFifteenMangaResult: List<NewRecentlyFifteenMangaResult>
)
