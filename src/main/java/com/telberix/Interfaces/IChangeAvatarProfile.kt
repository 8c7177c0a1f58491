/*
 * Callback contract that passes the name of a chosen avatar to whoever implements it.
 */
package com.telberix.Interfaces

interface IChangeAvatarProfile {

    fun changeAvatar(avatarName:String)

}
