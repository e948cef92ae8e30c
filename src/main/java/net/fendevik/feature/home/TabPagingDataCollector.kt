/*
 * Applies one PagingData emission to the owner's state for a tab. For the restaurants and grocery
 * tabs it stores the data mapped to UiRestaurant and resets that tab's empty flag. Any other tab
 * leaves state unchanged.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import androidx.paging.map
import net.fendevik.core.ui.domain.model.restaurant.Restaurant

@Suppress("KDocMissingDocumentation")
class TabPagingDataCollector(
    private val owner: HomeStateHolder2,
    private val tab: VerticalTabType,
) {
    suspend operator fun invoke(pagingData: PagingData<Restaurant>) {
        when (tab) {
            VerticalTabType.RESTAURANTS -> {
                // PagingData.map is lazy, so restaurantMapLambda runs as items are loaded, not
                // during this call.
                owner.updateRestaurants(pagingData.map(restaurantMapLambda(owner)))
                owner.updateState { it.copy(isRestaurantLisEmpty = false) }
            }

            VerticalTabType.GROCERY -> {
                owner.updateGroceries(pagingData.map(restaurantMapLambda(owner)))
                owner.updateState {
                    // Grocery clears its error in the same update as its empty flag, unlike
                    // restaurants.
                    it.copy(groceryTabError = null, isGroceryLisEmpty = false)
                }
            }

            else -> Unit
        }
        // Only new paging data for the restaurants tab clears restaurantsTabError.
        if (tab == VerticalTabType.RESTAURANTS) owner.updateState { it.copy(restaurantsTabError = null) }
    }
}
