/*
 * Per-restaurant cart summary; the minimum order price and delivery offer may be null.
 */
package net.fendevik.core.cache.domain.model.cart.restaurnat

data class DomainCartRestaurant(
    val id: String,
    val branchId: String,
    val name: String,
    val image: String,
    val cartItemsCount: Int,
    val minimumOrderPrice: Double?,
    val deliveryOffer: RestaurantCoordinates?,
)
