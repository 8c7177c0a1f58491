package com.telberix

// Keys of the intent extras (and the list names MangaListActivity opens on), used through toString().
enum class Ids {
    /**
     * toString() returns the constant's name, so renaming one changes its extra key.
     */
    productid,
    chapterid,
    blogid,
    mangalist,
    rozetState,
    Trend,
    Akış
}
