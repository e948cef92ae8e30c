/*
 * Writes each network result for live merchant orders into the shared orders state on the view
 * model. It works like the history collector except on success. Emissions pass through
 * handleResult into viewModel.ordersState. Every retry, dismiss and logout handler it installs
 * calls viewModel.refreshOrders.
 */
package com.zenrara.orders.presentation.merchant.orders

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.orders.domain.model.merchant.GetOrderMerchantResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LiveOrdersCollector(
	private val viewModel: OrdersViewModel
) : FlowCollector<NetworkResult<GetOrderMerchantResponse>> {
	
	override suspend fun emit(value: NetworkResult<GetOrderMerchantResponse>) {
		handleResult(value)
	}
	
	private suspend fun handleResult(result: NetworkResult<GetOrderMerchantResponse>) {
		when (result) {
			is NetworkError -> {
				// An AuthenticationException fills only authException. Any other exception fills
				// only error, using the exception's message or empty text.
				viewModel.ordersState.update {
					viewModel.ordersState.value.copy(
						data = null,
						isLoading = false,
						error = if (result.exception !is AuthenticationException) ErrorInfo(
							message = result.exception.message.orEmpty(),
							onRetry = ::onErrorRetry,
							onDismiss = ::onErrorDismiss
						) else null,
						authException = if (result.exception is AuthenticationException) AuthenticationException(
							message = result.exception.message,
							positiveAction = ::onAuthRetry,
							onLogout = ::onAuthLogout
						) else null,
						isEmpty = false
					)
				}
			}
			
			is NetworkSuccess -> {
				// Unlike the history path, isEmpty stays false here even when the mapped response
				// has no orders.
				viewModel.ordersState.update {
					viewModel.ordersState.value.copy(
						data = viewModel.orderMapper.toMerchantOrder(result.data),
						isLoading = false,
						error = null,
						authException = null,
						isEmpty = false
					)
				}
			}
		}
	}
	
	private fun onAuthRetry() {
		viewModel.refreshOrders()
	}
	
	private fun onAuthLogout() {
		viewModel.refreshOrders()
	}
	
	private fun onErrorRetry() {
		viewModel.refreshOrders()
	}
	
	private fun onErrorDismiss() {
		viewModel.refreshOrders()
	}
	
}
