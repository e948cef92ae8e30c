/*
 * Carries the optional profile fields for an update, and every field stays null unless set.
 */
package com.zenrara.profile.data.remote.dto.updateProfile

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileRequestDto (
    val email: String? = null,
    val fullName: String? = null,
    val gender: String? = null,
    val dateOfBirth: String? = null,
)
