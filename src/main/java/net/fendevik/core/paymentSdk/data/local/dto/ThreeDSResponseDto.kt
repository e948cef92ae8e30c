package net.fendevik.core.paymentSdk.data.local.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 3D Secure (3DS) authentication details from the gateway.
 *
 * @param data Data returned by the 3DS process (may be null if not available)
 * @param type Type of 3DS authentication (may be null if not available)
 * @param version Version of the 3DS protocol (may be null if not available)
 */
@Serializable
internal class ThreeDSResponseDto(
    @SerialName("data") val data: String? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("version") val version: String? = null
)
