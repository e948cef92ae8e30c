/*
 * Domain result of a version check, built by the mapper with null fields replaced.
 */
package com.zenrara.versionChecker.domain.model

data class VersionCheckResponse(
    val isUpdateFound: Boolean,
    val isForcedUpdate: Boolean,
    val description: String,
)
