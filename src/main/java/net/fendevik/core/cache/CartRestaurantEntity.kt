package net.fendevik.core.cache

/**
 * Cart cleanup subtracts item quantities from cartItemsCount and deletes the row at zero.
 */
internal data class CartRestaurantEntity(
    val id: String,
    val branchId: String,
    val name: String,
    val image: String,
    val cartItemsCount: Int,
    val minimumOrderPrice: Double?,
    val deliveryOffer: PriceBreakdown?,
)
