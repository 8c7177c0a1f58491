/*
 * Wraps a single GetLoginResult in the property getLoginResult and adds no other data.
 */
package com.telberix.Pojos.LoginPojo

data class LoginPojo(
    val getLoginResult: GetLoginResult
)
