/*
 * Callback with no parameters, signalling that a filter choice has been made.
 */
package com.telberix.Interfaces

interface IFilterSelected {

    fun filterSelected()

}
