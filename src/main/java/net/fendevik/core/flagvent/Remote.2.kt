/*
 * Serializable flag value whose enabled state may also be null.
 */
package net.fendevik.core.flagvent

import kotlinx.serialization.Serializable

@Serializable
data class Remote(val enabled: Boolean?) : FlagValueLocal()
