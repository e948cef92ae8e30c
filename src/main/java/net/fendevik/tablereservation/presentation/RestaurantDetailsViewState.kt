/*
 * Immutable state for a single-venue details screen; venue and error both start null and both
 * flags start false.
 */
package net.fendevik.tablereservation.presentation

import net.fendevik.tablereservation.domain.model.Venue

data class RestaurantDetailsViewState(
    val venue: Venue? = null,
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
