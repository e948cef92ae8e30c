package com.zenrara.core.navigation.presentation.payment

import androidx.compose.runtime.Composable
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.presentation.data.UiPaymentMethod

/**
 * Takes the payment methods as an array and passes them on with the navigator.
 */
@Composable
fun PaymentMethodScreen(
	paymentNavigator: PaymentMethodListener,
	paymentMethods: Array<UiPaymentMethod>
) {
	// Qualified: the payment-method sheet shares this wrapper's name (unqualified, this call would recurse).
	com.zenrara.payment.presentation.PaymentMethodScreen(paymentNavigator, paymentMethods)
}
