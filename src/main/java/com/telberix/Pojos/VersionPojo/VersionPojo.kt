/*
 * Carries a single string result as a read-only value whose equality and toString come from that
 * field.
 */
package com.telberix.Pojos.VersionPojo

data class VersionPojo (
    val getVersionControlResult : String
)
