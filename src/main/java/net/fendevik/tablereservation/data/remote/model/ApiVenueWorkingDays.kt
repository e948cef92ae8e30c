/*
 * Describes one working day by its English and Arabic names and its hours; as a data class, it
 * compares by value, and absent fields default to null.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiVenueWorkingDays(
    @SerialName("NameAr") val nameAr: String? = null,
    @SerialName("NameEn") val nameEn: String? = null,
    @SerialName("VenueWorkingHours") val venueWorkingHours: List<VenueWorkingHour>? = null,
)
