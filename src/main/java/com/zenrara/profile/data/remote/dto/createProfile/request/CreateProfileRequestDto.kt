package com.zenrara.profile.data.remote.dto.createProfile.request

import kotlinx.serialization.Serializable

/** Body of POST /mobile/profile: the identity server's user info of a first sign-in. */
@Serializable
data class CreateProfileRequestDto(
    val emailVerified: Boolean? = null,
    val preferredUsername: String? = null,
    val sid: String? = null,
)
