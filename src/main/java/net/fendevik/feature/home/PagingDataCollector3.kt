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
                owner.updateRestaurants(pagingData.map(restaurantMapLambda(owner)))
                // Every new paging data for this tab resets the empty flag to 0.
                owner.updateState { it.copy(isRestaurantLisEmpty = false) }
            }

            VerticalTabType.GROCERY -> {
                owner.updateGroceries(pagingData.map(restaurantMapLambda(owner)))
                owner.updateState {
                    it.copy(groceryTabError = null, isGroceryLisEmpty = false)
                }
            }

            else -> Unit
        }
        // This runs for every tab, including the ignored ones, so any emission clears pagingError.
        owner.updateState { it.copy(restaurantsTabError = null) }
    }
}
