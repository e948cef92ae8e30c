/*
 * Tracks paying with a wallet; isSuccess is nullable, and error is an ApiError fixed when the
 * object is built.
 */
package net.fendevik.orderdetail.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

data class PayWithWalletState(
    var isSuccess: Boolean? = null,
    var isLoading :Boolean = false,
    val error: ApiError? = null
)
