/*
 * Callback to delete a comment, given its ID and its list position.
 */
package com.telberix.Interfaces

interface IComment {

    fun deleteComment(commentID:Int,position:Int)

}
