package net.fendevik.core.payment.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * The list is untyped, so readers must cast its elements. It starts empty.
 */
data class PaymentMethodsState(
    var paymentMethodsList: List<*> = ArrayList<Any?>(),
    var error: ApiError? = null,
    var isLoading: Boolean = false
)
