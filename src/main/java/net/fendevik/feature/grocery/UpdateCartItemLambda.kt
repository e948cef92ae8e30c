/*
 * Adds one unit of a grocery item to the cart. An item whose quantity is at most one gets a fresh
 * cart entry, and any other item gets its existing entry adjusted by one.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant

internal suspend fun UpdateCartItemLambda(
    item: UIGroceryItem,
    viewModel: GroceryStoreViewModel,
    restaurant: DomainCartRestaurant,
    cartItem: GroceryUiEvent
) {
    if (item.quantity <= 1) {
        val resId = restaurant.id
        val branchId = restaurant.branchId

        // Built from the item's id, name, image and price and the restaurant's id and branch id;
        // the other fields are empty.
        val newCartItem = CartItem(
            item.itemId,
            item.itemName,
            item.image,
            "",
            "",
            item.price,
            emptyList(),
            emptyList(),
            resId,
            branchId,
            1,
            item.price,
            ""
        )
        viewModel.cartRepository.insertCart(
            cartItem = newCartItem,
            restaurant = restaurant,
        )
    } else {
        // The id comes from the event, which must be a GroceryItemEvent, or the cast throws.
        val itemId = (cartItem as GroceryItemEvent).item.itemId
        viewModel.cartRepository.adjustCartByItem(
            itemId = itemId,
            quantity = 1
        )
    }
}
