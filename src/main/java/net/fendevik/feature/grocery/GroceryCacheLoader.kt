/*
 * Reads the saved cart for the restaurant and branch of menuItem, both passed as strings, runs the
 * flow through catchError and hands each emission to a GroceryCartCollector; load suspends until
 * that flow completes.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Loads the cached cart for [menuItem] and collects it with [GroceryCartCollector].
 */
internal class GroceryCacheLoader(
    private val viewModel: GroceryViewModel,
    private val menuItem: UiRestaurant
) {

    suspend fun load() {
        viewModel.cartRepository.getCart(
            menuItem.restaurantId.toString(),
            menuItem.branchId.toString(),
        )
            .catchError(CatchErrorHandler(null))
            .collect(GroceryCartCollector(viewModel, menuItem))
    }
}
