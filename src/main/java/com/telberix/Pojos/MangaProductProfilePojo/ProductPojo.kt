/*
 * Wraps one MangaDetailResult, read by Gson from the JSON key MangaDetailResult.
 */
package com.telberix.Pojos.MangaProductProfilePojo

import com.google.gson.annotations.SerializedName
data class ProductPojo(
   @SerializedName("MangaDetailResult") val mangaDetailResult: MangaDetailResult
)
