/*
 * Places an order from the cart chosen by a feature flag, passing the selected coupon id, the
 * prepaid choice and the points amount. It suspends for the duration of the view model call. When
 * the chosen cart or its items list is null, it returns without placing anything.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.featureFlags.FeatureFlags

suspend fun submitCheckoutOrder(
    catalogCartItems: CatalogCartMenuItemsList?,
    cartItems: CartMenuItemsList?,
    checkoutViewModel: CheckoutViewModel,
    addressState: AddressState?,
    restaurant: CartRestaurant,
    selectedPair: MutableState<Pair<Long?, String>>,
    pointsAmount: Long?,
    prepaidFlag: MutableState<Boolean>
) {
    // With isPermanentlyEnabled01 the catalog cart goes to placeOrder, which gets no coupon
    // string. Otherwise the regular cart goes to placeOrderAndWait, which also gets
    // isLoyaltyRedeem false and the String half of selectedPair.
    if (FeatureFlags.isPermanentlyEnabled01) {
        catalogCartItems?.cartMenuItems?.let {
            // selectedCouponId is the Long half of selectedPair and may be null; a null
            // pointsAmount is sent as 0.
            checkoutViewModel.placeOrder(
                addressState = addressState,
                restaurant = restaurant,
                cartItems = it,
                selectedCouponId = selectedPair.value.first,
                isPrepaidSelected = isFlagSet(prepaidFlag),
                pointsAmount = pointsAmount ?: 0,
                addressId = addressState?.addressId
            )
        }
    } else {
        cartItems?.cartMenuItems?.let {
            checkoutViewModel.placeOrderAndWait(
                addressState = addressState,
                restaurant = restaurant,
                cartItems = it,
                isLoyaltyRedeem = false,
                selectedCouponId = selectedPair.value.first,
                isPrepaidSelected = isFlagSet(prepaidFlag),
                pointsAmount = pointsAmount ?: 0,
                addressId = addressState?.addressId,
                coupon = selectedPair.value.second
            )
        }
    }
}
