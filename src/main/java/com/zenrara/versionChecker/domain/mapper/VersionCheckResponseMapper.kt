/*
 * Converts the remote version-check DTO into the domain response. Each missing field gets a
 * default: false for both update flags and "-" for the description.
 */
package com.zenrara.versionChecker.domain.mapper

import com.zenrara.versionChecker.data.remote.dto.versionCheck.response.VersionCheckResponseDto
import com.zenrara.versionChecker.domain.model.VersionCheckResponse

internal class VersionCheckResponseMapper {

    fun map(apiDTO: VersionCheckResponseDto): VersionCheckResponse {


        return VersionCheckResponse(
            isUpdateFound = apiDTO.isUpdateFound ?: false,
            isForcedUpdate = apiDTO.isForcedUpdate ?: false,
            description = apiDTO.description ?: "-"
        )

    }

}
