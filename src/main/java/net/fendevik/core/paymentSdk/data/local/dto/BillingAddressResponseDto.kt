package net.fendevik.core.paymentSdk.data.local.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Billing address details from the payment gateway.
 *
 * @param city City of the billing address (may be null if not available)
 * @param country Country of the billing address (may be null if not available)
 * @param stateProvince State or province of the billing address (may be null if not available)
 * @param street Street address (may be null if not available)
 * @param zipPostalCode ZIP or postal code (may be null if not available)
 */
@Serializable
internal class BillingAddressResponseDto(
    @SerialName("city") val city: String? = null,
    @SerialName("country") val country: String? = null,
    @SerialName("state_province") val stateProvince: String? = null,
    @SerialName("street") val street: String? = null,
    @SerialName("zip_postal_code") val zipPostalCode: String? = null
)
