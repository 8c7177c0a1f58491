/*
 * Callback that reports the position of the selected manga page.
 */
package com.telberix.Interfaces

interface ISelectedMangaPage {

    fun selectedPage(position:Int);

}
