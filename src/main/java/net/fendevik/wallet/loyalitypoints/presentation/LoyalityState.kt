/*
 * Holds one request's UI result. The response and error fields are var so they can be cleared in
 * place.
 */
package net.fendevik.wallet.loyalitypoints.presentation

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.wallet.loyalitypoints.domain.model.LoyalityResponse

data class LoyalityState(
    var loyalityResponseState: LoyalityResponse? = null,
    var error: ApiError? = null,
    val isLoading: Boolean = false,
)
