/*
 * Carries slot data for a venue, keyed by VenueId, FendevikId and VenueZoneId, with a per-person
 * price.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so partial JSON still decodes, and NameAr and NameEn stay
 * separate strings.
 */
@Serializable
class ApiRestaurantSlots(
    @SerialName("VenueId") val venueId: Int? = null,
    @SerialName("FendevikId") val fendevikId: String? = null,
    @SerialName("PricePerPerson") val pricePerPerson: Double? = null,
    @SerialName("VenueZoneId") val venueZoneId: Int? = null,
    @SerialName("NameAr") val nameAr: String? = null,
    @SerialName("NameEn") val nameEn: String? = null,
    @SerialName("Slots") val slots: List<ApiSlot>? = null,
)
