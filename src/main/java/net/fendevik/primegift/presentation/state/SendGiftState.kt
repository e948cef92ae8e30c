/*
 * Holds send progress and result fields; isSuccessful is nullable, so its null default differs
 * from an explicit false.
 */
package net.fendevik.primegift.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

data class SendGiftState(
    val isLoading: Boolean = false,
    val isSuccessful: Boolean? = null,
    val subscriptionId: String? = null,
    val massage: String? = null,
    val amount: Double? = null,
    val error: ApiError? = null,
)
