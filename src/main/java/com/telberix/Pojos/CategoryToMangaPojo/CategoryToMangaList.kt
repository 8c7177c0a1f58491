/*
 * Holds a list of GetCategoryToProductResult entries under getCategoryToProductListResult, with no
 * logic.
 */
package com.telberix.Pojos.CategoryToMangaPojo

data class CategoryToMangaList(
    val getCategoryToProductListResult: List<GetCategoryToProductResult>
)
