/*
 * Immutable snapshot of the cart screen: loading and error status, restaurant availability and
 * scheduling, items, pricing, the user note, an opened item image and a pending navigation target.
 * Most flags and collections default to null, so a fresh state holds null rather than false, zero
 * or an empty list. The restaurant id, the name and the formatted price default to empty strings.
 * As a data class, it is meant to be changed through copy.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.manipulator

import net.fendevik.core.common.data.FendevikError
import net.fendevik.v2.cart.presentation.model.MinimumOrderState
import net.fendevik.v2.cart.presentation.model.cart.CartItem
import net.fendevik.v2.cart.presentation.model.cart.CartStoreInfo

data class CartState(
    val isLoading: Boolean? = null,
    val error: FendevikError? = null,
    val restaurantId: String = "",
    val restaurantName : String = "",
    val isRestaurantClosed: Boolean? = null,
    val isRestaurantClosingSoon: Boolean? = null,
    val canSchedule: Boolean? = null,
    val nextAvailableTime: String? = null,
    val branchStatus: String? = null,
    val hasUnavailableItem: Boolean? = null,
    val hasItemsPriceChanges: Boolean? = null,
    val cartItems: List<CartItem>? = null,
    val itemsCount: Int? = null,
    val userNote: String? = null,
    val cartOffer: MinimumOrderState? = null,
    val cartPrice: Double = 0.0,
    val formattedCartPrice: String = "",
    val isReorder: Boolean = false,
    val canCheckout: Boolean = false,
    val openedItemImage: CartStoreInfo? = null,
    val navigationEvent: CartContext? = null,
)
