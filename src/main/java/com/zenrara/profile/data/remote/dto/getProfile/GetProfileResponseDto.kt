/*
 * Serializable user profile with identity, email, personal details and wish-list count; every
 * field defaults to null when absent.
 */
package com.zenrara.profile.data.remote.dto.getProfile

import kotlinx.serialization.Serializable

@Serializable
data class GetProfileResponseDto(
    val userId: String? = null,
    val userName: String? = null,
    val email: String? = null,
    val fullName: String? = null,
    val gender: String? = null,
    val dateOfBirth: String? = null,
    val wishListItemsCount: Int? = null
)
