/*
 * Wraps one string field, UpdateUserProfileAvatarResult, in an immutable data class.
 */
package com.telberix.Pojos.ChangeAvatar

data class ChangeProfileAvatarPojo(
    val UpdateUserProfileAvatarResult: String
)
