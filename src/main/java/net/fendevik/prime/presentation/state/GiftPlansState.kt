/*
 * Immutable gift-plan screen state whose defaults mean idle, nothing loaded, no error and nothing
 * selected.
 */
package net.fendevik.prime.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.prime.presentation.data.GiftPlan

data class GiftPlansState(
    val isLoading: Boolean = false,
    val error: ApiError? = null,
    val giftPlans: List<GiftPlan>? = null,
    val selectedGiftPlan: GiftPlan? = null
)
