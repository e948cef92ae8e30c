/*
 * Serializable stored feature flag; the fixed serial name keeps encoded data independent of this
 * class's package.
 */
package net.fendevik.core.flagvent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.fendevik.core.flagvent.data.local.data.FeatureFlagLocal")
data class FeatureFlagLocal(
    val key: String,
    val value: FlagValueLocal,
    val remoteValue: Boolean?
)
