/*
 * Suspends while collecting the cart items for the request's restaurant and branch ids, sending
 * upstream errors to ErrorFlowHandler's handleErrors and each emission to a
 * MenuItemsDispatchingCollector wrapped around a QuantityTextCollector.
 */
package net.fendevik.feature.menu

import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

suspend fun StoreMenuViewModel.observeMenuCache(request: UiRestaurant) {
    cartRepository.observeCartItems(
        restaurantId = request.id.toString(),
        branchId = request.branchId.toString()
    ).catchError { with(ErrorFlowHandler()) { handleErrors(it) } }
        .collect(MenuItemsDispatchingCollector(QuantityTextCollector(this@observeMenuCache), this@observeMenuCache, request))
}
