/*
 * Wraps the comment list response as one mutable java.util.ArrayList of chapter comment records.
 */
package com.telberix.Pojos.MangaCommentListPojo

import java.util.ArrayList

data class MangaCommentListPojo(
    val getMangaBolumYorumListesiResult: ArrayList<GetMangaBolumYorumListesiResult>
)
