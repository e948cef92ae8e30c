package net.fendevik.core.payment.presentation.states

import net.fendevik.core.payment.domain.model.PaymentResult
import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * Holds the payment UI state: the PaymentResult, any API error and a loading flag, all kept as
 * mutable var fields.
 */
data class PayState(
    var payResponse: PaymentResult? = null,
    var error: ApiError? = null,
    var isLoading: Boolean = false
)
