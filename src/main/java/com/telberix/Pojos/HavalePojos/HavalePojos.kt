/*
 * Wraps exactly one VIPHavaleBilgisiResult as the only field of this holder.
 */
package com.telberix.Pojos.HavalePojos

data class HavalePojos(
    val VIPHavaleBilgisiResult: VIPHavaleBilgisiResult
)
