/*
 * Wraps the category response, whose single property names the top-level JSON key it expects.
 */
package com.telberix.Pojos.MangaCategoryPojo

data class MangaCategoryList(
    val newCategoryListResult: NewCategoryListResult
)
