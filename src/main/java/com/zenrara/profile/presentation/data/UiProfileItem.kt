/*
 * Holds profile display and edit-form state. The date of birth is kept both as a formatted string
 * and as separate day, month and year numbers.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.profile.domain.model.Gender

data class UiProfileItem(
    val userId: String,
    val email: String,
    val fullName: String,
    val phoneNumber: String,
    val gender: Gender,
    val dateOfBirthString: String,
    val dateOfBirthDay: Int,
    val dateOfBirthMonth: Int,
    val dateOfBirthYear: Int,
    val wishlistCount: Int
)
