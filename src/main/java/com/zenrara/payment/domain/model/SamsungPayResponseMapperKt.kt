/*
 * Turns a Samsung Pay result into a SubmitPaymentRequest for an order, passing null for the three
 * positional arguments after orderId.
 */
package com.zenrara.payment.domain.model

/**
 * The ThreeDS fields become the token, and the card and merchant fields become the payment method.
 */
fun SamsungPayResponse.toPaymentRequest(orderId: Long): SubmitPaymentRequest =
	SubmitPaymentRequest(
		orderId,
		null,
		null,
		null,
		samsungPayRequest =
			SubmitPaymentRequest.SamsungPayRequest(
				token =
					SubmitPaymentRequest.SamsungPayRequest.SamsungPayToken(
						data = this.threeDS.data,
						type = this.threeDS.type,
						version = this.threeDS.version,
					),
				paymentMethod =
					SubmitPaymentRequest.SamsungPayRequest.SamsungPayPaymentMethod(
						cardLast4Digits = this.cardLast4Digits,
						merchantRef = this.merchantRef,
						method = this.method,
						recurringPayment = this.recurringPayment,
					),
			),
	)
