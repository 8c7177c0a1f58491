/*
 * Callbacks for a chosen series state, which may be null, and for a series type with its position.
 */
package com.telberix.Interfaces

interface ISelectedSeriType {

    fun selectedSeriState(seriState:String?)
    fun selectedSeriType(seriTypeID:Int,selectedTypePosition:Int)

}
