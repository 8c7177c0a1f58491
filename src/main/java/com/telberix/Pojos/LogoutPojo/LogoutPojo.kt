/*
 * Holds the logout response as one String property, getCikisYapResult, with no logic.
 */
package com.telberix.Pojos.LogoutPojo

data class LogoutPojo(
    val getCikisYapResult: String
)
