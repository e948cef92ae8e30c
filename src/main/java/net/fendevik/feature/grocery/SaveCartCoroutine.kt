/*
 * Adds one unit of a grocery item to the cart. If the item's UI quantity is at most 1, a new cart
 * line is inserted for the given restaurant and branch. Otherwise the existing line is raised by
 * one through the view model's cart repository.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant

internal data class SaveCartCoroutine(
    val cartState: UIGroceryItem,
    val cartRepository: GroceryViewModel,
    val restaurant: DomainCartRestaurant
) {
    suspend operator fun invoke(){
        // Quantities of 0 or 1 take the insert path, while a quantity of 2 or more adjusts the
        // existing line.
        val isNewItem = cartState.quantity <= 1
        
        if (isNewItem) {
            // The new line is always stored with quantity 1, empty variant fields, no choices or
            // options and empty instructions, so the total equals the unit price.
            cartRepository.cartRepository.insertCart(
                CartItem(
                    itemId = cartState.itemId,
                    name = cartState.itemName,
                    image = cartState.image,
                    variantId = "",
                    variantName = "",
                    basePrice = cartState.price,
                    choices = emptyList(),
                    options = emptyList(),
                    restaurantId = restaurant.id,
                    branchId = restaurant.branchId,
                    quantity = 1,
                    totalPrice = cartState.price,
                    specialInstructions = "",
                ),
                restaurant = restaurant
            )
        } else {
            // Only the item id and a delta of 1 are passed here, so the restaurant is not used on
            // this path.
            cartRepository.cartRepository.adjustCartByItem(
                cartState.itemId,
                1
            )
        }

    }
}
