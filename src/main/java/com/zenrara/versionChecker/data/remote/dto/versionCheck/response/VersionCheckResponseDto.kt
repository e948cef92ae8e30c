package com.zenrara.versionChecker.data.remote.dto.versionCheck.response

import kotlinx.serialization.Serializable

/**
 * Response of the version check.
 *
 * Fields are nullable with default `null`, so a field the server omits
 * stays `null`.
 */
@Serializable
internal data class VersionCheckResponseDto(
    val isUpdateFound: Boolean? = null,
    val isForcedUpdate: Boolean? = null,
    val description: String? = null,
)
