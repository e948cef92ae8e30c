/*
 * UI state for loading countdown order details: the fetched details, any API error and a loading
 * flag.
 */
package net.fendevik.cart.countdown.presentation.state

import net.fendevik.cart.countdown.domain.model.CountdownOrderDetails
import net.fendevik.core.shareddomain.exceptions.ApiError

data class CountdownOrderDetailsState(
    val orderDetailsResponse: CountdownOrderDetails? = null,
    val error: ApiError? = null,
    val isLoading: Boolean = false
)
