/*
 * Watches the cached cart branch for one restaurant and branch, and merges each emitted value into
 * the store screen's state list. A branch already in the list, matched by id, has its items and
 * total order count refreshed. A branch not yet in the list is added with favorite set to false.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

suspend fun GroceryStoreViewModel.loadBranchCacheEffect(
    uiRestaurant: UiRestaurant
) {
    // Both ids are turned into strings for the lookup. The handler given to catchError is empty.
    // collect suspends for as long as the flow keeps emitting.
    cartRepository.restaurantFlow(
        restaurantId = uiRestaurant.restaurantId.toString(),
        branchId = uiRestaurant.branchId.toString(),
    ).catchError { }.collect { branchCached ->
        _state.updateList {
            // update or add branch
            add(
                initialValue = branchCached.toUiBranchCached().updateFavorite(false),
                predicate = { it.id == branchCached.id },
                update = {
                    copy(
                        items = branchCached.items.map { it.toUiCachedItem() },
                        totalOrder = branchCached.getTotalOrderCount()
                    )
                }
            )
        }
    }
}
