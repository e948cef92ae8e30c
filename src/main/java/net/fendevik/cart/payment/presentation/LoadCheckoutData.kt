/*
 * Asks the checkout view model to load checkout data from one of two cart sources. It reads the
 * payment, stored product and voucher values from the given Compose states at call time. If the
 * chosen source or its item list is null, no fetch happens at all.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.featureFlags.FeatureFlags

private suspend fun LoadCheckoutData(
    catalogCartItems: CatalogCartMenuItemsList?,
    cartItems: CartMenuItemsList?,
    checkoutViewModel:CheckoutViewModel,
    addressState: AddressState?,
    restaurant: CartRestaurant,
    paymentState: MutableState<Pair<Long?, String?>>,
    orderDeliveryCost: Long?,
    storedProductState: MutableState<String?>,
    voucherAppliedState: MutableState<Boolean>,
    ) {

    // The flag picks the catalog cart items; otherwise the regular cart items are used
    if(FeatureFlags.isPermanentlyEnabled01){
        // The catalog path sends the first value of the payment pair as typeId and ignores the
        // second value.
        catalogCartItems?.cartMenuItems?.let { cartMenuItems ->
            checkoutViewModel.fetchCatalogCheckout(
                addressState = addressState,
                restaurant = restaurant,
                catalogCartMenuItems = cartMenuItems,
                storedProduct = storedProductState.value,
                typeId = paymentState.value.first,
                voucherApplied = voucherAppliedState.value,
                orderDeliveryCost = orderDeliveryCost ?: 0L,
                selectedAddressId = addressState?.addressId)

        }
    }else{
        // This path sends the payment pair's second value as paymentType and always passes
        // tipApplied as false. Null cart items skip the fetch even when catalog items exist.
        cartItems?.cartMenuItems?.let {  cartMenuItems ->
            checkoutViewModel.fetchCheckout(
                addressState = addressState,
                restaurant = restaurant,
                cartMenuItems = cartMenuItems,
                voucherApplied = voucherAppliedState.value,
                storedProduct = storedProductState.value,
                tipApplied = false,
                orderDeliveryCost = orderDeliveryCost ?: 0L,
                selectedAddressId = addressState?.addressId,
                paymentType = paymentState.value.second)
        }
    }

}
