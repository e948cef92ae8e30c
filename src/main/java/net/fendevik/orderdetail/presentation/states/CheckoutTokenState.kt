/*
 * Holds a checkout token request's transaction id, loading flag and ApiError; each starts empty.
 */
package net.fendevik.orderdetail.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

data class CheckoutTokenState(
    var transactionId: String? = null,
    var isLoading: Boolean = false,
    var error: ApiError? = null
)
