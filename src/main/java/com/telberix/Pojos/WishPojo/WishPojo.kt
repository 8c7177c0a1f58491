/*
 * Holds one string result; the generated equals, hashCode and toString depend on that one field
 * alone.
 */
package com.telberix.Pojos.WishPojo

data class WishPojo(
    val IletisimResult : String
)
