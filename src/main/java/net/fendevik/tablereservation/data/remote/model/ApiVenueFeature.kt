/*
 * Models a venue feature from JSON as optional NameEn and NameAr strings.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiVenueFeature(
    @SerialName("NameEn")
    val nameEn: String? = null,
    @SerialName("NameAr")
    val nameAr: String? = null
)
