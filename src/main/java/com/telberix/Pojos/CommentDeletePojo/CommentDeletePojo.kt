/*
 * Holds one string, deleteMangaYorumResult, in a data class with value equality.
 */
package com.telberix.Pojos.CommentDeletePojo

data class CommentDeletePojo(
    val deleteMangaYorumResult: String
)
