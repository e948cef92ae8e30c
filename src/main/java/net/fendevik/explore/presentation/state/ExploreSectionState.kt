/*
 * Holds the loading flag, loaded explore sections and optional API error for one explore screen
 * render.
 */
package net.fendevik.explore.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.explore.domain.model.ExploreSection

data class ExploreSectionState(
    val isLoading: Boolean = false,
    val sections: List<ExploreSection> = emptyList(),
    val error: ApiError? = null
)
