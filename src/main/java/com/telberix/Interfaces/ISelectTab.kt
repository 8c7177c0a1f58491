/*
 * Callback that reports a selected tab by its integer ID.
 */
package com.telberix.Interfaces

interface ISelectTab {

    fun selectTab(id:Int);

}
