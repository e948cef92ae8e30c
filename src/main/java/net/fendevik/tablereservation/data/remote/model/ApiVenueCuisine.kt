/*
 * Models one cuisine entry from JSON: Id plus NameAr and NameEn strings.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiVenueCuisine(
    @SerialName("Id")
    val id: Int? = null,
    @SerialName("NameAr")
    val nameAr: String? = null,
    @SerialName("NameEn")
    val nameEn: String? = null
)
