/*
 * Holds the reserve reply's Data payload, decoded by kotlinx.serialization from PascalCase JSON
 * keys.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys decode without error.
 */
@Serializable
class ApiReservationReserve(
    @SerialName("TotalAmount") val totalAmount: Double? = null,
    @SerialName("ReferenceNo") val referenceNo: String? = null,
    @SerialName("RedirectUrl") val redirectUrl: String? = null,
    @SerialName("Id") val id: String? = null,
)
