/*
 * Declares an empty class whose companion object holds no members.
 */
package com.telberix.Usefull

class AppVersion {
    companion object{
    }
}
