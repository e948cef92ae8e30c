/*
 * Request body for submitting a payment. It carries an order id and type, plus fields for a saved
 * card with CVV, an Apple Pay token and method, or a Samsung Pay token; every field defaults to
 * null.
 */
package com.zenrara.payment.data.remote.dto.submitPayment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName keys replace the property names, so the Samsung Pay token is written under "ThreeDS".
 */
@Serializable
data class SubmitPaymentRequestDto(
	val orderId: Long? = null,
	val type: String? = null,
	@SerialName("SavedCardId") val savedCardId: String? = null,
	val cvv: String? = null,
	@SerialName("Token") val token: ApplePayTokenDto? = null,
	@SerialName("PaymentMethod") val paymentMethod: ApplePayPaymentMethodDto? = null,
	@SerialName("ThreeDS") val samsungPayToken: SamsungPayTokenDto? = null,
	@SerialName("AuthorizePayment") val authorizePayment: Boolean? = null,
) {
	@Serializable
	data class ApplePayTokenDto(
		val version: String? = null,
		val data: String? = null,
		val signature: String? = null,
		val header: ApplePayHeaderDto? = null,
	) {
		/**
		 * The transactionID property is written as "transactionId".
		 */
		@Serializable
		data class ApplePayHeaderDto(
			val ephemeralPublicKey: String? = null,
			val publicKeyHash: String? = null,
			@SerialName("transactionId") val transactionID: String? = null,
		)
	}

	@Serializable
	data class ApplePayPaymentMethodDto(
		val type: Int?= null,
		val displayName: String? = null,
		val network: String? = null,

	)

	/**
	 * The token's single field is written under the capitalised key "Data".
	 */
	@Serializable
	data class SamsungPayTokenDto(
		@SerialName("Data") val data: String? = null,
	)
}
