/*
 * Serializable dress-code entry read from capitalized JSON keys; each field falls back to null
 * when its key is absent.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DressCode(
    @SerialName("Id") private val id: Int? = null,
    @SerialName("NameAr") val nameAr: String? = null,
    @SerialName("NameEn") val nameEn: String? = null
)
