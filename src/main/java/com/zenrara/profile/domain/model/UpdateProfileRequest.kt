/*
 * Partial profile update where null fields stay unset; the birth date can come as a string or as
 * separate day, month and year values.
 */
package com.zenrara.profile.domain.model

data class UpdateProfileRequest(
    val email: String? = null,
    val fullName: String? = null,
    val gender: Gender? = null,
    val dateOfBirthString: String = "",
    val dateOfBirthDay: Int? = null,
    val dateOfBirthMonth: Int? = null,
    val dateOfBirthYear: Int? = null
)
