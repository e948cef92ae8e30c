/*
 * Maps one special-occasion entry from JSON, made of an Id plus NameEn and NameAr strings, each
 * null when its key is absent.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiSpecialOccasions(
    @SerialName("Id")
    val id: Int? = null,
    @SerialName("NameEn")
    val nameEn: String? = null,
    @SerialName("NameAr")
    val nameAr: String? = null
)
