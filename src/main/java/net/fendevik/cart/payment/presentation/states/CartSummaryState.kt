/*
 * Holds the cart summary load result: the response on success, an ApiError on failure, and a
 * loading flag.
 */
package net.fendevik.cart.payment.presentation.states

import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.core.shareddomain.exceptions.ApiError

data class CartSummaryState(
    val cartSummaryResponse: CartSummaryResponse? = null,
    val error: ApiError? = null,
    val isLoading : Boolean = false
)
