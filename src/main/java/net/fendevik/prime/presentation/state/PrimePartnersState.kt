package net.fendevik.prime.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.prime.domain.model.PrimePlanPartner

/**
 * Paging starts at page 0 with endReached false; the grid defaults to 4 columns.
 */
data class PrimePartnersState(
    val isLoading: Boolean = false,
    val currentPage: Int = 0,
    val endReached: Boolean = false,
    val partners: List<PrimePlanPartner> = emptyList(),
    val gridColumns: Int = 4,
    /** Set when a short partners list was repeated to fill the grid; 0 when it was not. */
    val repeatCount: Int = 0,
    val error: ApiError? = null,
)
