/*
 * Holds one grocery item's display data, with a helper that changes its quantity.
 */
package net.fendevik.feature.grocery

data class UIGroceryItem(
    val description: String,
    val image: String,
    val index: Int,
    val itemId: String,
    val itemName: String,
    val originalPrice: Double,
    val price: Double,
    val priceWithCurrency: String,
    val quickAdd: Boolean,
    val quantity: Int,
    val tags: List<Any>
){
    /**
     * Builds a new instance with copy, so the quantity of the original item stays unchanged.
     */
    fun withQuantity(quantity: Int): UIGroceryItem {
        return copy(quantity = quantity)
    }
}
