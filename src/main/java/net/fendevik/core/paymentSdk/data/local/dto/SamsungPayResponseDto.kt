package net.fendevik.core.paymentSdk.data.local.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Samsung Pay-specific response details.
 *
 * @param billingAddress Billing address details from the gateway (may be null if not provided)
 * @param cardLast4digits Last 4 digits of the card used for payment
 * @param threeDs 3D Secure details for the transaction (may be null if not applicable)
 * @param merchantRef Merchant reference (may be null if not provided)
 * @param method Payment method used
 * @param recurringPayment Indicates whether the transaction is a recurring payment (may be null if not provided)
 */
@Serializable
internal class SamsungPayResponseDto(
    @SerialName("billing_address") val billingAddress: BillingAddressResponseDto? = null,
    @SerialName("card_last4digits") val cardLast4digits: String? = null,
    @SerialName("3DS") val threeDs: ThreeDSResponseDto? = null,
    @SerialName("merchant_ref") val merchantRef: String? = null,
    @SerialName("method") val method: String? = null,
    @SerialName("recurring_payment") val recurringPayment: Boolean? = null
)
