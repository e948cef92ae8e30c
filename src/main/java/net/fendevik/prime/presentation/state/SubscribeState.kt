/*
 * Subscribe request state whose subscriptionId is a nullable string, null by default.
 */
package net.fendevik.prime.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

data class SubscribeState (
    val isLoading: Boolean = false,
    val subscriptionId: String? = null,
    val error: ApiError? = null
)
