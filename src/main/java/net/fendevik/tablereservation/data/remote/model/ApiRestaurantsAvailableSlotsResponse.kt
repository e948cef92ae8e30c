/*
 * Decodes the available-slots JSON envelope, where the keys Ok, Message and Data are all nullable
 * and default to null when a key is missing.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiRestaurantsAvailableSlotsResponse (
    @SerialName("Ok")
    val ok: Boolean? = null,
    @SerialName("Message")
    val message: String? = null,
    @SerialName("Data")
    val data: List<ApiRestaurantSlots>? = null,
)
