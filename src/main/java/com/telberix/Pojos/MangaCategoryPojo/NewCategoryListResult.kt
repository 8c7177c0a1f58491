/*
 * Holds the two lists of a category response, with @SerializedName mapping the capitalised JSON
 * keys onto lowerCamel properties.
 */
package com.telberix.Pojos.MangaCategoryPojo

import com.google.gson.annotations.SerializedName
data class NewCategoryListResult(
    @SerializedName("CategoryModel") val categoryModel: List<CategoryModel>,
    @SerializedName("SeriTurModel") val seriTurModel: List<SeriTurModel>
)
