/*
 * Wraps a deferred call to GroceryItemViewModel.onEvent that sends a MenuItemDetailsKey event. The
 * event carries the restaurant name, cart restaurant and branch name captured at construction.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant

/**
 * Coroutine block that sends a [MenuItemDetailsKey] event to the view model.
 */
internal class SaveRestaurantCartLambda(
    private val repository: GroceryItemViewModel,
    private val restaurantName: String,
    private val restaurant: DomainCartRestaurant,
    private val branchName: String
) {
    /**
     * Each invocation sends a new event built from the same captured values.
     */
    suspend operator fun invoke() {
        repository.onEvent(
            MenuItemDetailsKey(
                restaurantName,
                restaurant,
                branchName
            )
        )
    }
}
