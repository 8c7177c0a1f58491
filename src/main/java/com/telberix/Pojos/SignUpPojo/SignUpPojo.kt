/*
 * Wraps one non-null string result in an immutable value object.
 */
package com.telberix.Pojos.SignUpPojo

data class SignUpPojo(
    val getUyeOlResult: String
)
