/*
 * Data class holding one string result, with generated equals, hashCode and copy.
 */
package com.telberix.Pojos.MangaCommentPojo

data class MangaCommentPojo(
    val getMangaBolumYorumYapResult: String
)
