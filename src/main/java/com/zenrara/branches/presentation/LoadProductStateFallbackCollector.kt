/*
 * Turns a product detail result, which loadProductClick requests for digital cards, into product
 * screen state. It makes the same field updates and uses the same callbacks as
 * LoadProductStateCollector. An error clears the product and sets either authException or error. A
 * success maps the card through eventMapper, fills the display fields and the cart permission, and
 * then sends ProductEvent.Refresh.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadProductStateFallbackCollector(
    private val viewModel: ProductViewModel
) : FlowCollector<NetworkResult<BranchProduct>> {
    override suspend fun emit(value: NetworkResult<BranchProduct>) {
        handleProductResult(value)
    }

    suspend fun handleProductResult(result: NetworkResult<BranchProduct>) {
        if (result is NetworkResult.NetworkError) {
            // Loading stops and any earlier product is dropped, leaving data null.
            viewModel.state.update { _ ->
                viewModel.state.value.copy(
                    isLoading = false,
                    data = null,
                    authException = if (result.error is AuthenticationException) {
                        // The first action resets the state; the second only clears loading.
                        AuthenticationException(
                            result.error.message,
                            { viewModel.resetState() },
                            { viewModel.clearLoading() })
                    } else {
                        null
                    },
                    error = if (result.error !is AuthenticationException) {
                        // onDismiss only clears loading, while onRetry resets the state.
                        ErrorInfo(
                            result.error.message ?: "",
                            onDismiss = { viewModel.clearLoading() },
                            onRetry = { viewModel.resetState() })
                    } else {
                        null
                    }
                )
            }
            return
        }
        if (result is NetworkResult.NetworkSuccess) {
            val data = viewModel.eventMapper.map(result.data)
            // Cart adding is enabled only when the unmapped card is not sold out and its status is
            // APPROVED. For example, a sold-out APPROVED card leaves the button disabled.
            // isSoldOut itself comes from the mapped data.
            viewModel.state.update { _ ->
                val hasCartFeatureEnabled = !result.data.soldOut && result.data.status == BranchProduct.ProductStatus.APPROVED
                // displayPrice takes the mapped productPrice and originalDisplayPrice takes the mapped
                // originalPrice.
                viewModel.state.value.copy(
                    data = data,
                    displayPrice = data.productPrice,
                    isDiscount = data.isDiscount,
                    discountLabel = data.discountLabel,
                    discountText = data.discountText,
                    originalDisplayPrice = data.originalPrice,
                    images = data.images,
                    isSoldOut = data.soldOut,
                    error = null,
                    authException = null,
                    isLoading = false,
                    addToCartButtonEnabled = hasCartFeatureEnabled
                )
            }
            // Sent only on success, once data holds the mapped card.
            viewModel.onEvent(ProductEvent.Refresh)
        }
    }
}
