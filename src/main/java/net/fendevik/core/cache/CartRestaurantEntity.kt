/*
 * Data for one restaurant branch in the cart; cartItemsCount is the total that the cart cleanup
 * reduces.
 */
package net.fendevik.core.cache

data class CartRestaurantEntity(
    val restaurantId: String,
    val branchId: String,
    val restaurantName: String,
    val imageUrl: String,
    val cartItemsCount: Int,
    val minimumOrderPrice: Double?,
    val deliveryOffer: PriceBreakdown?,
)
