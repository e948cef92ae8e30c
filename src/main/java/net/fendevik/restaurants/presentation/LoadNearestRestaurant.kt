/*
 * Fetches one restaurant by id and routes each Outcome to NearestRestaurantFlowCollector.
 */
package net.fendevik.restaurants.presentation

internal suspend fun HomeViewModel.loadNearestRestaurant(restaurantId: Int) {
    return restaurantById.fetchRestaurant(
        restaurantId = restaurantId
    ).collect(NearestRestaurantFlowCollector(viewModel = this))
}
