/*
 * Renders the restaurants tab's filter row inside a lazy list item from HomeScreenState, turning
 * tag clicks into OnFilterTagClicked events.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RestaurantsTabItemRenderer(
    private val onItemClick: (HomeScreenEvents) -> Unit,
    private val state: HomeScreenState
) {
    @Composable
    fun LazyItemScope.renderItem() {
        // When this flag is off, the item emits no content at all.
        if (state.isHomeRestaurantsListFiltersEnabled) {
            restaurantsFilter(
                filterTags = state.filterTagsList,
                onItemClick = { onItemClick(OnFilterTagClicked(it)) },
                selectedItemId = state.lastTagIdSelected,
            )
        }
    }
}
