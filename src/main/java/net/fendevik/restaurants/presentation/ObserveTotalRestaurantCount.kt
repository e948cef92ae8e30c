/*
 * Collects total restaurant counts, handing each to TotalRestaurantCountFlowCollector until the
 * flow ends.
 */
package net.fendevik.restaurants.presentation

internal suspend fun HomeViewModel.observeTotalRestaurantCount() {
    return searchNearestRestaurantsUseCase.getTotalNumberOfRestaurants().collect(
        TotalRestaurantCountFlowCollector(viewModel = this)
    )
}
