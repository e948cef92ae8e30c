package net.fendevik.prime.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * Paging starts at page 0 with endReached false; the grid defaults to 4 columns.
 */
data class PrimePartnersState(
    val isLoading: Boolean = false,
    val currentPage: Int = 0,
    val endReached: Boolean = false,
    val partners: List<PrimePartnerDomainModel> = emptyList(),
    val gridColumns: Int = 4,
    val error: ApiError? = null,
)
