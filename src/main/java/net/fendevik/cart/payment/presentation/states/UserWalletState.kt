/*
 * Holds the CartPaymentDetails kept in useBalance, any ApiError from fetching them, and a loading
 * flag.
 */
package net.fendevik.cart.payment.presentation.states

import net.fendevik.cart.payment.domain.model.CartPaymentDetails
import net.fendevik.core.shareddomain.exceptions.ApiError

data class UserWalletState(
    val useBalance: CartPaymentDetails? = null,
    val error: ApiError? = null,
    val isLoading : Boolean = false
)
