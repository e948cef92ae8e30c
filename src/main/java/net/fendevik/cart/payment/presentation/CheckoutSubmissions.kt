/*
 * Turns checkout screen state into a single checkout call on the view model. There is one entry
 * point for catalog carts and one for regular carts. Each unwraps the Compose MutableState holders
 * into plain values and substitutes 0 for a missing restaurant id. Each returns without any call
 * when there is no cart or no menu items.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList

internal suspend fun submitCatalogCheckout(
    catalogCart: CatalogCartMenuItemsList?,
    checkoutViewModel: CheckoutViewModel,
    userState: AddressState?,
    restaurant: CartRestaurant,
    tipLocalPayment: MutableState<Pair<Long, String>>,
    suggestedAddressId: MutableState<String>,
    hasPlatformFee: MutableState<Boolean>,
    restaurantId: Long?
) {
    // Returns early if the catalog cart is null or getCartMenuItems() yields null. In either case
    // checkoutCatalogCart is not called.
    val selectedCart = catalogCart?.getCartMenuItems() ?: return
    // Only the first element of the tip pair is passed here. A null restaurantId becomes 0, and
    // the address id is null when userState is null.
    checkoutViewModel.checkoutCatalogCart(
        userState, restaurant, selectedCart, suggestedAddressId.value,
        tipLocalPayment.value.first, hasPlatformFee.value, restaurantId ?: 0,
        userState?.addressId
    )
}

internal suspend fun submitCartCheckout(
    cartV2: CartMenuItemsList?,
    checkoutViewModel: CheckoutViewModel,
    userState: AddressState?,
    restaurant: CartRestaurant,
    tipLocalPayment: MutableState<Pair<Long, String>>,
    suggestedAddressId: MutableState<String>,
    hasPlatformFee: MutableState<Boolean>,
    restaurantId: Long?
) {
    // Same early return as the catalog path: a null cart or null item list skips checkout
    // entirely.
    val selectedCart = cartV2?.getCartMenuItems() ?: return
    // Unlike the catalog call, this passes a fixed false after the items. It also sends both
    // elements of the tip pair: the first in the tip position and the second as the last argument.
    checkoutViewModel.checkoutCart(
        userState, restaurant, selectedCart, false, suggestedAddressId.value,
        tipLocalPayment.value.first,
        hasPlatformFee.value, restaurantId ?: 0, userState?.addressId,
        tipLocalPayment.value.second
    )
}
