/*
 * Optional profile-creation fields, each defaulting to null so callers may omit any.
 */
package com.zenrara.profile.domain.model

data class CreateProfileRequest(
    val emailVerified: Boolean? = null,
    val preferredUsername: String? = null,
    val sid: String? = null
)
