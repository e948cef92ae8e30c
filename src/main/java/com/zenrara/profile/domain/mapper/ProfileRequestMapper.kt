/*
 * Turns domain profile requests into the DTOs sent to the server, using extension functions. The
 * create request is copied field for field. The update request drops the "-" email placeholder,
 * turns Gender into lowercase text, and joins the separate birth-date parts into one string
 * through formatDate.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.createProfile.request.CreateProfileRequestDto
import com.zenrara.profile.data.remote.dto.updateProfile.UpdateProfileRequestDto
import com.zenrara.profile.domain.model.CreateProfileRequest
import com.zenrara.profile.domain.model.Gender
import com.zenrara.profile.domain.model.UpdateProfileRequest
import kotlinx.datetime.LocalDate

/**
 * Returns an ISO yyyy-MM-dd string only when all three parts are present, and null otherwise;
 * out-of-range parts such as month 13 make the LocalDate constructor throw, and nothing here
 * catches that.
 */
fun formatDate(year: Int?, month: Int?, day: Int?): String? {
    return if (year != null && month != null && day != null) {
        LocalDate(year, month, day).toString()
    } else {
        null
    }
}


fun CreateProfileRequest.toCreateProfileRequest(): CreateProfileRequestDto {
    return CreateProfileRequestDto(
        emailVerified = this.emailVerified,
        preferredUsername = this.preferredUsername,
        sid = this.sid
        )
}

fun UpdateProfileRequest.toUpdateProfileRequest(): UpdateProfileRequestDto {
    return UpdateProfileRequestDto(
        // "-" stands for a missing email and is not sent
        email = if (this.email == "-") null else this.email,
        fullName= this.fullName,
        gender = when (this.gender) {
            Gender.MALE -> "male"
            Gender.FEMALE -> "female"
            else -> null
        },
        dateOfBirth = formatDate(
            this.dateOfBirthYear,
            this.dateOfBirthMonth,
            this.dateOfBirthDay
        )
    )
}
