/*
 * Groups a response's flags, messages, InformationModel records and digerBolumler entries, each
 * matched to its JSON key by property name.
 */
package com.telberix.Pojos.MangaPagesPojo

data class MangaInformationPagesResult(
    val HataMesajı: String,
    val InformationModel: List<InformationModel>,
    val PremiumDurumu: Boolean,
    val Rozet: Int,
    val RozetMessage: String,
    val Ucretsizmi: Boolean,
    val digerBolumler: List<DigerBolumler>,
    val girisDurumu: Boolean
)
