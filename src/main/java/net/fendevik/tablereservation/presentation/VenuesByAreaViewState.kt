/*
 * Immutable state for a venue list screen: the list starts empty, with no error, and both flags
 * start false.
 */
package net.fendevik.tablereservation.presentation

import net.fendevik.tablereservation.domain.model.Venue

data class VenuesByAreaViewState(
    val venues: List<Venue> = emptyList(),
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
