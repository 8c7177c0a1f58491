/*
 * Callback to delete an item, given its string ID and its list position.
 */
package com.telberix.Interfaces

interface IDeleteItem {
    fun deleteItem(id:String,position:Int)
}
