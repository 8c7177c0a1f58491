/*
 * Wraps a list of AvatarResult values under one property, AvatarListResult.
 */
package com.telberix.Pojos.AvatarPojo

data class AvatarPojo(
        val AvatarListResult: List<AvatarResult>
)
