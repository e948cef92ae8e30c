/*
 * Benefits screen state whose list defaults to empty rather than null, so readers skip null
 * checks.
 */
package net.fendevik.prime.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.prime.domain.model.PrimePlanBenefit

data class PrimeBenefitsState(
    val isLoading: Boolean = false,
    val benefits: List<PrimePlanBenefit> = emptyList(),
    val error: ApiError? = null,
)
