/*
 * Holds one SeriTurModel entry, pairing an integer SeriTurID with its TurAdi text.
 */
package com.telberix.Pojos.MangaCategoryPojo

data class SeriTurModel(
    val SeriTurID: Int,
    val TurAdi: String
)
