/*
 * Renders the offers section of the checkout list: a heading, then the wallet offers container,
 * with callbacks that read and reset Compose state passed in by the caller. The "checkout without
 * discount" callback resets the view model's checkout and payment error and hides the grace sheet.
 * It then launches order placement on the supplied scope, using the catalog cart or the regular
 * cart depending on a feature flag, and clears the selected pair. The container's trailing action
 * builds cart arguments from the regular cart and navigates to the loyalty program screen.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.presentation.components.walletOffersContainer
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.destinations.LoyaltyProgramScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.loyalityprogram.domain.model.CartItemsArgs

/**
 * The MutableState holders belong to the caller, so writes made here to selectedPair and
 * graceSheetFlag are seen by every other composable that reads them.
 */
class CheckoutActionsItem(
    private val selectedPair: MutableState<Pair<Long?, String>>,
    private val checkoutViewModel: CheckoutViewModel,
    private val coroutineScope: CoroutineScope,
    private val catalogCartItems: CatalogCartMenuItemsList?,
    private val addressState: AddressState?,
    private val restaurant: CartRestaurant,
    private val prepaidFlag: MutableState<Boolean>,
    private val pointsAmount: Long?,
    private val cartItems: CartMenuItemsList?,
    private val navigator: DestinationsNavigator,
    private val couponCode: MutableState<String>,
    private val graceSheetFlag: MutableState<Boolean>
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        Text(
            modifier = Modifier.padding(bottom = 15.dp),
            text = stringResource(StringResourceIds.offersSectionTitle),
            color = surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.Start
        )

        // The String half of selectedPair is passed through unchanged as isCoupon.
        val isCoupon = selectedPair.value.second
        // A null result from checkCouponEligibility counts as not eligible. For example, null
        // gives false, so isValidate is true; a result whose first is true gives isValidate false.
        val isValidate = !(checkoutViewModel.checkCouponEligibility(getStoredString(couponCode))?.first ?: false)
        walletOffersContainer(
            isCoupon = isCoupon,
            isValidate = isValidate,
            onCouponListDismissRequest = { checkoutViewModel.currentPaymentPair() },
            onCheckoutWithoutDiscount = {
                checkoutViewModel.resetCheckout()
                checkoutViewModel.getPaymentError().value = null
                setBooleanState(graceSheetFlag, false)
                coroutineScope.launch {
                    // With isPermanentlyEnabled01 the catalog cart goes to placeOrder. Otherwise
                    // the regular cart goes to placeOrderAndWait, which also gets isLoyaltyRedeem
                    // false and the coupon string. If the chosen cart or its cartMenuItems is
                    // null, no order is placed.
                    when {
                        FeatureFlags.isPermanentlyEnabled01 -> {
                            catalogCartItems?.cartMenuItems?.let {
                                // A null pointsAmount is sent as 0, and the address id is taken
                                // from addressState when it is present.
                                checkoutViewModel.placeOrder(
                                    addressState = addressState,
                                    restaurant = restaurant,
                                    cartItems = it,
                                    isPrepaidSelected = isFlagSet(prepaidFlag),
                                    pointsAmount = pointsAmount ?: 0,
                                    addressId = addressState?.addressId
                                )
                            }
                        }

                        else -> {
                            cartItems?.cartMenuItems?.let {
                                checkoutViewModel.placeOrderAndWait(
                                    addressState = addressState,
                                    restaurant = restaurant,
                                    cartItems = it,
                                    isLoyaltyRedeem = false,
                                    isPrepaidSelected = isFlagSet(prepaidFlag),
                                    pointsAmount = pointsAmount ?: 0,
                                    addressId = addressState?.addressId,
                                    coupon = selectedPair.value.second
                                )
                            }
                        }
                    }
                }
                selectedPair.value.first?.let {
                    // launch does not wait for the order call, so this and the reset below can run
                    // before the order coroutine finishes. applyLoyaltyPoints is called only when
                    // the pair holds a non-null Long.
                    checkoutViewModel.applyLoyaltyPoints(it)
                }
                selectedPair.value = Pair(null, "")
            },
            onGraceSheetDismissRequest = { setBooleanState(graceSheetFlag, false) }
        ) {
            // Navigation uses only the regular cart; if it or its items list is null, the action
            // does nothing.
            cartItems?.cartMenuItems?.let {
                val cartItemsArgs = CartItemsArgs(
                    checkoutViewModel.toCartItems(cartItems = it)
                )
                // The route carries the view model's toCartItems conversion of the items, wrapped
                // in CartItemsArgs.
                navigator.navigate(
                    LoyaltyProgramScreenDestination.buildRoute((cartItemsArgs))
                )
            }
        }
    }
}
