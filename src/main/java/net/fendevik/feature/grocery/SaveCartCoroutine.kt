package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant

data class SaveCartCoroutine(
    val cartState: GroceryItem,
    val cartRepository: GroceryViewModel,
    val restaurant: DomainCartRestaurant
) {
    suspend operator fun invoke(){
        // A quantity of 0 or 1 counts as a new item, so it is added rather than updated.
        val isNewItem = cartState.quantity <= 1
        
        if (isNewItem) {
            // The new line is always stored with quantity 1, empty section fields, no options and
            // an empty after-discount price, so the before-discount total equals the unit price.
            cartRepository.cartRepository.addToCart(
                CartItem(
                    menuId = cartState.itemId,
                    name = cartState.itemName,
                    image = cartState.image,
                    sectionName = "",
                    sectionId = "",
                    price = cartState.price,
                    options = emptyList(),
                    offerSelection = emptyList(),
                    toRestaurntId = restaurant.id,
                    toBranchId = restaurant.branchId,
                    quantity = 1,
                    itemTotalPriceBeforeDiscount = cartState.price,
                    itemTotalPriceAfterDiscount = "",
                ),
                restaurant = restaurant
            )
        } else {
            // Existing items pass only the item id and 1 to the repository.
            cartRepository.cartRepository.updateQuantity(
                cartState.itemId,
                1
            )
        }

    }
}
