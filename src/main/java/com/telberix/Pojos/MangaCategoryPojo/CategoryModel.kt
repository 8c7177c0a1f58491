/*
 * Holds one category entry, with no @SerializedName, so each JSON key must match its property name
 * exactly, `Artı18mi` included.
 */
package com.telberix.Pojos.MangaCategoryPojo

data class CategoryModel(
    val AddToDate: String,
    val `Artı18mi`: Boolean,
    val CategoryID: String,
    val number: Int,
    val CategoryName: String,
    val Link: String,
    val Pictures: String
)
