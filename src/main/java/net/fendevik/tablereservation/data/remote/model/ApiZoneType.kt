/*
 * Maps a zone type's Id and its English and Arabic names from capitalised JSON keys; missing keys
 * leave null.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiZoneType(
    @SerialName("Id") val id: Int? = null,
    @SerialName("NameEn") val nameEn: String? = null,
    @SerialName("NameAr") val nameAr: String? = null,
)
