/*
 * Immutable availability state: Table2 slots plus error, empty and loading fields, defaulting to
 * none or false.
 */
package net.fendevik.tablereservation.presentation

import net.fendevik.tablereservation.domain.model.Table2

data class RestaurantAvailabilityViewState(
    val slots: List<Table2> = emptyList(),
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
