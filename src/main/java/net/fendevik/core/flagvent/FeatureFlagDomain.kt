/*
 * Pairs a flag key with its value and optional remote boolean.
 */
package net.fendevik.core.flagvent

internal data class FeatureFlagDomain(
    val key: String,
    val value: FlagValue,
    val remoteValue: Boolean?
)
