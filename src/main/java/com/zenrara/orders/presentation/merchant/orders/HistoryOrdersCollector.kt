/*
 * Turns each network result for merchant history orders into a new orders state on the shared view
 * model. Every emission goes through handleResult, which rewrites the data, loading, error and
 * empty fields of viewModel.ordersState. Every retry, dismiss and logout handler placed in that
 * state calls viewModel.refreshOrders, so any user action on an error starts a new load.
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

class HistoryOrdersCollector(
	private val viewModel: OrdersViewModel
) : FlowCollector<NetworkResult<GetOrderMerchantResponse>> {
	
	override suspend fun emit(value: NetworkResult<GetOrderMerchantResponse>) {
		handleResult(value)
	}
	
	private suspend fun handleResult(result: NetworkResult<GetOrderMerchantResponse>) {
		when (result) {
			is NetworkError -> {
				// An error clears the orders and sets exactly one of error or authException. An
				// AuthenticationException fills authException, and any other exception becomes an
				// ErrorInfo whose message falls back to empty text when the exception has none.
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
				// On success the response is mapped through orderMapper, and isEmpty is true only
				// when the response holds zero orders.
				viewModel.ordersState.update {
					viewModel.ordersState.value.copy(
						data = viewModel.orderMapper.toMerchantOrder(result.data),
						isLoading = false,
						error = null,
						authException = null,
						isEmpty = result.data.orders.isEmpty()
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
