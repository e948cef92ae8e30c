package net.fendevik.core.payment.presentation.states

import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * The payment methods offered; the list starts empty.
 */
data class PaymentMethodsState(
    var paymentMethodsList: List<PaymentMethod> = ArrayList(),
    var error: ApiError? = null,
    var isLoading: Boolean = false
)
