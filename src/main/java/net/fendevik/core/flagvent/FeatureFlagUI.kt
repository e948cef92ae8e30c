/*
 * Holds one flag's key, its current value and its optional remote state.
 */
package net.fendevik.core.flagvent

data class FeatureFlagUI(
    val key: String,
    val value: FlagValueSerializerHolder,
    val remoteValue: Boolean?
)
