/*
 * Pairs a Soru string with its Cevap string as one immutable value.
 */
package com.telberix.Pojos.HavalePojos

data class SoruCevapModel(
    val Cevap: String,
    val Soru: String
)
