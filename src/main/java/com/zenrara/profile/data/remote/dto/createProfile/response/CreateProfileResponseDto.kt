package com.zenrara.profile.data.remote.dto.createProfile.response

import kotlinx.serialization.Serializable

/** The profile that POST /mobile/profile created. */
@Serializable
data class CreateProfileResponseDto(
    val emailVerified: Boolean? = null,
    val preferredUsername: String? = null,
    val sid: String? = null,
)
