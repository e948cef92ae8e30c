/*
 * UI state for redeeming a gift: the result, an API error and a loading flag, each unset by
 * default.
 */
package net.fendevik.nationalday.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.nationalday.domain.model.RedeemGift

data class RedeemGiftState(
    val redeemGift: RedeemGift? = null,
    val error: ApiError? = null,
    val isLoading: Boolean = false
)
