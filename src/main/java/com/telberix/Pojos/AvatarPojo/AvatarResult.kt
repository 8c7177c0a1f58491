/*
 * Holds one avatar entry: two Int fields, a String and a Boolean.
 */
package com.telberix.Pojos.AvatarPojo

data class AvatarResult(
        val AvatarID: Int,
        val ResimAdi: String,
        val SiraNo: Int,
        val VIPOzelmi: Boolean
)
