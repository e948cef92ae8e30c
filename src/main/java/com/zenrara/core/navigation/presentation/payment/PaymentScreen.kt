package com.zenrara.core.navigation.presentation.payment

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.presentation.PaymentViewModel

/**
 * Callers may omit the view model; viewModel() then supplies one from the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun PaymentScreen(
	paymentNavigator: PaymentMethodListener,
	paymentViewModel: PaymentViewModel = viewModel()
) {
	// Qualified: the payment screen shares this wrapper's name (unqualified, this call would recurse).
	com.zenrara.payment.presentation.PaymentScreen(paymentNavigator, paymentViewModel)
}
