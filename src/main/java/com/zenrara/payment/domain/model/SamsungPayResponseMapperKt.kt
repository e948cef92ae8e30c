package com.zenrara.payment.domain.model

/**
 * The positional nulls depend on SubmitPaymentRequest's parameter order after orderId. ThreeDS
 * data, type and version become the Samsung Pay token.
 */
fun SamsungPayResponse.toPaymentRequest(orderId: Long): SubmitPaymentRequest =
	SubmitPaymentRequest(
		orderId,
		null,
		null,
		null,
		samsungPayRequest =
			SubmitPaymentRequest.SamsungPayRequest(
				samsungPayToken =
					SubmitPaymentRequest.SamsungPayRequest.SamsungPayToken(
						dataString = this.threeDS.data,
						type = this.threeDS.type,
						version = this.threeDS.version,
					),
				samsungPayPaymentMethod =
					SubmitPaymentRequest.SamsungPayRequest.SamsungPayPaymentMethod(
						cardLast4Digits = this.cardLast4Digits,
						merchantRef = this.merchantRef,
						method = this.method,
						recurringPayment = this.recurringPayment,
					),
			),
	)
