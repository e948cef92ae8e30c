/*
 * Holds loaded OrderDetails, a loading flag and an ApiError; error is read-only, so changing it
 * needs copy().
 */
package net.fendevik.orderdetail.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.orderdetail.domain.model.OrderDetails

data class OrderDetailsState(
    var orderDetails: OrderDetails? = null,
    var isLoading :Boolean = false,
    val error: ApiError? = null
)
