/*
 * Decodes one area record from PascalCase JSON keys; every property defaults to null, so an absent
 * key decodes as null instead of failing.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * AvailableFrom and AvailableTo stay unparsed strings, so no time format is checked when decoding.
 */
@Serializable
class ApiArea(
    @SerialName("Id")
    val id: Int? = null,
    @SerialName("NameAr")
    val nameAr: String? = null,
    @SerialName("NameEn")
    val nameEn: String? = null,
    @SerialName("Latitude")
    val latitude: Double? = null,
    @SerialName("Longitude")
    val longitude: Double? = null,
    @SerialName("IsActive")
    val isActive: Boolean? = null,
    @SerialName("AvailableFrom")
    val availableFrom: String? = null,
    @SerialName("AvailableTo")
    val availableTo: String? = null,
    @SerialName("PicUrl")
    val picUrl: String? = null,
)
