/*
 * Serializes a payment option's English and Arabic names; not being a data class, instances
 * compare by identity.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiVenuePaymentOption(
    @SerialName("NameEn")
    val nameEn: String? = null,
    @SerialName("NameAr")
    val nameAr: String? = null
)
