package com.zenrara.core.navigation.presentation.payment

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.presentation.PaymentViewModel

/**
 * Callers may omit the view model; viewModel() then supplies one scoped to the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun DeleteCardConfirmationScreen(
	paymentNavigator: PaymentMethodListener,
	paymentViewModel: PaymentViewModel = viewModel(),
	cardId: String
) {
	// Qualified: the payment sheet shares this wrapper's name (unqualified, this call would recurse).
	com.zenrara.payment.presentation.DeleteCardConfirmationScreen(paymentNavigator, paymentViewModel, cardId)
}
