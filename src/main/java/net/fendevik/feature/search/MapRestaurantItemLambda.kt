/*
 * Maps one Restaurant to its UI state using the view model's currency price.
 */
package net.fendevik.feature.search

import kotlin.jvm.internal.Ref
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

class MapRestaurantItemLambda(
    private val counter: Ref.IntRef,
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke(item: Restaurant): RestaurantUiState {
        // Adds one to the caller's IntRef on each item mapped.
        counter.element++
        return item.toRestaurantData(viewModel.currencyPrice)
    }
}
