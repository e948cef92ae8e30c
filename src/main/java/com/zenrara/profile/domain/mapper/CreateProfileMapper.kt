/*
 * Copies the three fields of a create-profile response DTO into the domain CreateProfileResponse
 * one to one, with no defaults and no conversion.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.createProfile.response.CreateProfileResponseDto
import com.zenrara.profile.domain.model.CreateProfileResponse

class CreateProfileMapper {
    fun map(apiDTO: CreateProfileResponseDto): CreateProfileResponse {
        return CreateProfileResponse(
            emailVerified = apiDTO.emailVerified,
            preferredUsername = apiDTO.preferredUsername,
            sid = apiDTO.sid
        )
    }
}
