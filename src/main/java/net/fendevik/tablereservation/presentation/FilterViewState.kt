/*
 * Immutable snapshot of the filter screen: three option lists plus error, empty and loading flags,
 * defaulting to empty lists, no error and flags off.
 */
package net.fendevik.tablereservation.presentation

import net.fendevik.tablereservation.domain.model.FeatureOption
import net.fendevik.tablereservation.domain.model.Section
import net.fendevik.tablereservation.domain.model.Zone

data class FilterViewState(
    val zones: List<FeatureOption> = emptyList(),
    val cuisines: List<Section> = emptyList(),
    val cities: List<Zone> = emptyList(),
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
