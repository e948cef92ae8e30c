/*
 * Holds the screen state for the list of unrated orders, together with an error message and a
 * loading flag.
 */
package net.fendevik.rating.presentation.states

import net.fendevik.rating.data.model.response.OrderNotRatedResponse

data class OrderNotRatedState(
    val orderNotRatedList: List<OrderNotRatedResponse> = emptyList(),
    val error: String? = null,
    val isLoading: Boolean = false
)
