/*
 * Wraps a single IsLoginControlResult, so its fields sit one level deeper.
 */
package com.telberix.Pojos.ControlLoginPojo

data class ControlLoginPojo(
    val isLoginControlResult: IsLoginControlResult
)
