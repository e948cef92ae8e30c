/*
 * Maps one slot entry from JSON, where IsAvailable and Slot stay null when their key is absent.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiSlot(
    @SerialName("IsAvailable")
    val isAvailable: Boolean? = null,
    @SerialName("Slot")
    val slot: String? = null
)
