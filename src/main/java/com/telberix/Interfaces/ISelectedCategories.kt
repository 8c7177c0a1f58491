/*
 * Callback that receives the selected category IDs together with their selected positions.
 */
package com.telberix.Interfaces

import java.util.ArrayList

interface ISelectedCategories
{
    fun selectedCategories(categoryList:ArrayList<Int>,_selectedCategoriesPosition:ArrayList<Int>)
}
