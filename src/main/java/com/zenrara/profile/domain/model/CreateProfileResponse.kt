/*
 * Same three nullable fields as the create request, but with no defaults, so every value must be
 * passed.
 */
package com.zenrara.profile.domain.model

data class CreateProfileResponse(
    val emailVerified: Boolean?,
    val preferredUsername: String?,
    val sid: String?
)
