/*
 * Converts a domain payment method into a SubmitPaymentRequest for one order, picking which
 * request section to fill by the method's subtype. CreditCard and KNet fill the credit-card
 * section after a validity check, while Benefit, ApplePay and Tamara fill the cash section with a
 * fixed label and an empty phone; any other subtype throws.
 */
package com.zenrara.payment.domain.model

/**
 * Extension function to convert domain PaymentMethodModel to SubmitPaymentRequest
 */
fun PaymentMethodModel.toPaymentRequest(orderId: Long): SubmitPaymentRequest {
	return when (this) {
		is PaymentMethodModel.Cash ->
			SubmitPaymentRequest(
				orderId = orderId,
				cashPayment =
					SubmitPaymentRequest.CashPayment(
						name = this.name,
						phone = this.phone,
					),
			)

		is PaymentMethodModel.CreditCard -> {
			// require throws IllegalArgumentException when isValid returns false, so the request
			// is built only from valid card data.
			require(cardDetails.isValid()) {
				"Card details must be valid before converting to payment request"
			}
			// Only creditCardPayment is passed, so the other sections take SubmitPaymentRequest's
			// declared defaults.
			SubmitPaymentRequest(
				orderId = orderId,
				creditCardPayment =
					SubmitPaymentRequest.CreditCardPayment(
						cardId = cardDetails.id,
						cardholderName = cardDetails.cardholderName,
						cardNumber = cardDetails.cardNumber,
						expiryMonth = cardDetails.expiryMonth,
						expiryYear = cardDetails.expiryYear,
						cvv = cardDetails.cvv,
					),
			)
		}

		is PaymentMethodModel.KNet -> {
			// KNet runs the same check as CreditCard and throws before building anything if the
			// card fails.
			require(cardDetails.isValid()) {
				"Card details must be valid before converting to payment request"
			}
			// KNET payment uses the same structure as credit card
			SubmitPaymentRequest(
				orderId = orderId,
				creditCardPayment =
					SubmitPaymentRequest.CreditCardPayment(
						cardId = cardDetails.id,
						cardholderName = cardDetails.cardholderName,
						cardNumber = cardDetails.cardNumber,
						expiryMonth = cardDetails.expiryMonth,
						expiryYear = cardDetails.expiryYear,
						cvv = cardDetails.cvv,
					),
			)
		}

		is PaymentMethodModel.Benefit -> {
			// No customer data is carried here: the name is a fixed label and the phone is empty.
			SubmitPaymentRequest(
				orderId = orderId,
				cashPayment =
					SubmitPaymentRequest.CashPayment(
						name = "Benefit Payment",
						phone = "",
					),
			)
		}

		PaymentMethodModel.ApplePay -> {
			// Placeholder request for the conversion
			SubmitPaymentRequest(
				orderId = orderId,
				cashPayment =
					SubmitPaymentRequest.CashPayment(
						name = "Apple Pay",
						phone = "",
					),
			)
		}

		PaymentMethodModel.Tamara -> {
			// Placeholder request for the conversion
			SubmitPaymentRequest(
				orderId = orderId,
				cashPayment =
					SubmitPaymentRequest.CashPayment(
						name = "Tamara BNPL",
						phone = "",
					),
			)
		}

		else -> throw IllegalArgumentException("Unsupported payment method: $this")
	}
}
