/*
 * Gson target whose one nullable field holds the pages result from key
 * "MangaInformationPagesResult".
 */
package com.telberix.Pojos.MangaPagesPojo

import com.google.gson.annotations.SerializedName
data class MangaPagesPojo(
    @SerializedName("MangaInformationPagesResult") val mangaInformationPagesResult: MangaInformationPagesResult?
)
