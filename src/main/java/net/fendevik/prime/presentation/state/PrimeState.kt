/*
 * Subscription screen state holding a status flag, active-subscription details and the offered
 * plans.
 */
package net.fendevik.prime.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.prime.domain.model.ActivePrimeSubscriptionDetails
import net.fendevik.prime.domain.model.PrimePlan

data class PrimeState(
    val isLoading: Boolean = false,
    val isSubscribed: Boolean = false,
    val activeSubscriptionDetails: ActivePrimeSubscriptionDetails? = null,
    val availablePrimePlan: List<PrimePlan?>? = null,
    val error: ApiError? = null,
)
