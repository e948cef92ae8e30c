/*
 * Request passed to the repository's checkVersion, which the view model builds from session data.
 */
package com.zenrara.versionChecker.domain.model

data class VersionCheckRequest(
    val appType: Int,
    val osType: Int,
    val version: String,
)
