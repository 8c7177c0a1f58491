/*
 * Callbacks that report a chapter as downloaded or remove one for a product.
 */
package com.telberix.Interfaces

interface IDownloadedRemove {

    fun downloaded(chapter:String);
    fun remove(chapter:String,productID:String);

}
