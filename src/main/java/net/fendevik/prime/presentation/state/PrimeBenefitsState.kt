package net.fendevik.prime.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * Benefits default to an empty list, so this field is never null.
 */
data class PrimeBenefitsState(
    val isLoading: Boolean = false,
    val benefits: List<UrlToPrimePair> = emptyList(),
    val error: ApiError? = null,
)
