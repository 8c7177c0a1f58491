/*
 * Wraps one string result in a data class, so equality, hashCode and copy use only that field.
 */
package com.telberix.Pojos.VerificationCodePojo

data class VerificationPojo(
    val UyeDogrulamaKoduAlResult: String
)
