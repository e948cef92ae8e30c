package net.fendevik.feature.home

import net.fendevik.core.common.data.FendevikError

/**
 * Entries of categoriesList may be null, so readers must handle or skip them.
 */
internal data class RestaurantsListScreenState(
    val error: FendevikError?,
    val isRestaurantsLoading: Boolean,
    val restaurantsListLoaded: Boolean,
    val categoryTitle: String?,
    val categoryIconUrl: String?,
    val categoriesList: List<Category?>
)
