/*
 * Holds one chapter comment record, whose unannotated properties are named exactly as the JSON
 * keys they read.
 */
package com.telberix.Pojos.MangaCommentListPojo

data class GetMangaBolumYorumListesiResult(
    val Adınız: String,
    val ChapterCommentID: Int,
    val ChapterID: String,
    val IpAdresi: String,
    val Onay: Boolean,
    val Username: String,
    val Yorum: String,
    val YorumTarihi: String,
    val profilResmi: String
)
