/*
 * Merges the saved-card result into the order screen's state. Cards are converted through
 * paymentDataStore and appended after the methods already stored; with autoSelect set, the last
 * enabled method is then passed to selectPaymentMethod. Errors stop loading and surface as either
 * an authentication prompt or a retryable error.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.payment.domain.model.UserCard
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UserCardsCollector(
    private val viewModel: OrderCustomerDetailsViewModel,
    private val autoSelect: Boolean,
) : FlowCollector<NetworkResult<List<UserCard>>> {
    override suspend fun emit(value: NetworkResult<List<UserCard>>): Unit = with(viewModel) {
        when (value) {
            is NetworkResult.NetworkError -> _uiState.update {
                // Exactly one of authException and error is non-null, and every action on either
                // only calls resetTransientState; a null message becomes empty only in ErrorInfo.
                _uiState.value.copy(
                    paymentMethodsLoading = false,
                    authException = if (value.exception is AuthenticationException)
                        AuthenticationException(
                            message = value.exception.message,
                            positiveAction = { resetTransientState() },
                            negativeAction = { resetTransientState() },
                        ) else null,
                    error = if (value.exception !is AuthenticationException)
                        ErrorInfo(
                            message = value.exception.message ?: "",
                            onRetry = { resetTransientState() },
                            onDismiss = { resetTransientState() },
                        ) else null,
                )
            }

            is NetworkResult.NetworkSuccess -> {
                // A card is pre-selected when its cardId matches the currently selected method's
                // cardId.
                val payments = value.data.map { card ->
                    paymentDataStore.toUiPaymentMethod(card)
                        .copy(isSelected = card.cardId == _uiState.value.selectedPaymentMethod?.cardId)
                }

                _uiState.update {
                    _uiState.value.copy(
                        paymentMethodsLoading = false,
                        paymentMethods = _uiState.value.paymentMethods.toMutableList() + payments,
                    )
                }
                if (autoSelect.not())
                    return@with

                // Cards sit last, so the last enabled card wins: with CASH enabled, card A enabled
                // and card B disabled, card A is chosen; if no entry is enabled, nothing is
                // selected.
                _uiState.value.paymentMethods.lastOrNull { it.isEnabled }
                    ?.let { payment -> selectPaymentMethod(payment) }
            }
        }
    }
}
