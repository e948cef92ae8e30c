/*
 * Serializable stored flag value: a sealed hierarchy of Enabled, Disabled, and RemoteFlag, which
 * carries a nullable remote state.
 */
package net.fendevik.core.flagvent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.fendevik.core.flagvent.data.local.data.FlagValueLocal")
sealed class FlagValueLocal

@Serializable
@SerialName("net.fendevik.core.flagvent.data.local.data.FlagValueLocal.Enabled")
data object EnabledFlagValue : FlagValueLocal() {
    /**
     * Returns Any's class-and-hash string instead of the data object's generated name.
     */
    override fun toString(): String {
        return super.toString()
    }
}

@Serializable
@SerialName("net.fendevik.core.flagvent.data.local.data.FlagValueLocal.Disabled")
data object DisabledFlagValue : FlagValueLocal() {
    override fun toString(): String {
        return super.toString()
    }
}

@Serializable
data class RemoteFlag(
    val enabled: Boolean?
) : FlagValueLocal()
