/*
 * Sets each search item's quantity to its cart count, or zero when absent, copying only items
 * whose quantity differs.
 */
package net.fendevik.feature.grocery

class CartQuantityUpdater() {
    fun updateQuantities(itemQuantities: Map<String, Int>, currentSearchList: List<UIGroceryItem>) =
        currentSearchList.map { item ->
            val quantityInCart = itemQuantities[item.itemId] ?: 0
            if (item.quantity == quantityInCart) item else item.withQuantity(quantityInCart)
        }
}
