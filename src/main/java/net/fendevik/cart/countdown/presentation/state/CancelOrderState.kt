/*
 * UI state for a cancel-order request: the response, any API error and a loading flag.
 */
package net.fendevik.cart.countdown.presentation.state

import net.fendevik.cart.countdown.domain.model.CancelOrderResponse
import net.fendevik.core.shareddomain.exceptions.ApiError

data class CancelOrderState(
    val cancelOrderResponse: CancelOrderResponse? = null,
    val error: ApiError? = null,
    val isLoading: Boolean = false,
)
