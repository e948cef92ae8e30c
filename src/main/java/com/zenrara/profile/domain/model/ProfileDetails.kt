/*
 * Profile snapshot with a wishlist count; only dateOfBirth may be null, as a kotlinx.datetime
 * LocalDate.
 */
package com.zenrara.profile.domain.model

import kotlinx.datetime.LocalDate

data class ProfileDetails(
    val userId: String,
    val userName: String,
    val email: String,
    val fullName: String,
    val phoneNumber: String,
    val gender: Gender,
    val dateOfBirth: LocalDate?,
    val wishlistCount: Int,
)
