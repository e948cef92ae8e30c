/*
 * Models a parking entry's Arabic and English names under serialized keys NameAr and NameEn, each
 * null when absent.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiVenueParking(
    @SerialName("NameAr")
    val nameAr: String? = null,
    @SerialName("NameEn")
    val nameEn: String? = null,
)
