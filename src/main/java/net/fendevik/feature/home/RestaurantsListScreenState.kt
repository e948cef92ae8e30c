/*
 * Holds the restaurant list screen's state: an optional error, loading and loaded flags, a
 * category title, an icon URL and nullable categories, all defaulting to empty or false.
 */
package net.fendevik.feature.home

import net.fendevik.core.common.data.FendevikError
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

data class RestaurantsListScreenState(
    val error: FendevikError? = null,
    val isRestaurantsLoading: Boolean = false,
    val restaurantsListLoaded: Boolean = false,
    val categoryTitle: String? = null,
    val categoryIconUrl: String? = null,
    val categoriesList: List<UiCategory?> = emptyList()
)
