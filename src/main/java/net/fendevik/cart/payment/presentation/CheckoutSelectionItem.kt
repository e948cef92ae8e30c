/*
 * Shows the prepaid balance option in checkout as a checkable row titled with the formatted total,
 * and turns a toggle of that row into balance and order updates. renderItem decides visibility.
 * The row needs the selected payment's partnerDelivery to be null or false, or true with
 * isRemoteFeature23 on. It also needs checkout details with a positive total and a selected
 * payment. A toggle goes to handleSelection, which stores the choice, updates the view model's
 * prepaid balance with the total, and launches a catalog or cart follow-up on the supplied scope.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.domain.model.CartPaymentDetails
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.core.basecomponents.CheckableComponent
import net.fendevik.featureFlags.FeatureFlags

class CheckoutSelectionItem(
    private val selectedPayment: State<CartSummaryResponse?>,
    private val checkoutState: State<CartPaymentDetails?>,
    private val checkoutViewModel: CheckoutViewModel,
    private val paymentFlag: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val catalogCartItems: CatalogCartMenuItemsList?,
    private val addressState: AddressState?,
    private val restaurant: CartRestaurant,
    private val prepaidFlag: MutableState<Boolean>,
    private val walletFlag: MutableState<Boolean>,
    private val pointsAmount: Long?,
    private val cartItems: CartMenuItemsList?
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        val selectedState = getSelectedPaymentState(selectedPayment)
        val partnerDelivery = selectedState.value?.partnerDelivery
        // partnerDelivery null or false always shows the row; true shows it only while
        // isRemoteFeature23 is set.
        val showCheckable = when (partnerDelivery) {
            null, false -> true
            true -> FeatureFlags.isRemoteFeature23
        }

        if (showCheckable) {
            getCheckoutState(checkoutState).value?.let { checkout ->
                if (checkout.total > 0 && getSelectedPaymentState(selectedPayment).value != null) {
                    // The selected payment state is read again here; the `!!` depends on the
                    // non-null check on the line above.
                    val currentPayment = getSelectedPaymentState(selectedPayment).value!!
                    // The amount is formatted in the currency of the currently selected payment.
                    val formattedTotal = checkoutViewModel.formatAmount(
                        checkout.total, currentPayment.currency
                    )
                    CheckableComponent(
                        title = formattedTotal,
                        desc = stringResource(StringResourceIds.balanceOptionDescription),
                        isSelected = isFlagSet(paymentFlag),
                        icon = DrawableIds.balanceOptionIcon,
                        isSubscriptionAvailable = checkoutViewModel.isSubscriptionEnabled()
                    ) { selected ->
                        handleSelection(
                            checkoutViewModel = checkoutViewModel,
                            checkout = checkout,
                            coroutineScope = coroutineScope,
                            paymentFlag = paymentFlag,
                            catalogCartItems = catalogCartItems,
                            addressState = addressState,
                            restaurant = restaurant,
                            walletFlag = walletFlag,
                            pointsAmount = pointsAmount,
                            prepaidFlag = prepaidFlag,
                            cartItems = cartItems,
                            selected = selected
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives its inputs as parameters, which the call above fills from the class's own fields,
     * plus the new checked value.
     */
    private fun handleSelection(
        checkoutViewModel: CheckoutViewModel,
        checkout: CartPaymentDetails,
        coroutineScope: CoroutineScope,
        paymentFlag: MutableState<Boolean>,
        catalogCartItems: CatalogCartMenuItemsList?,
        addressState: AddressState?,
        restaurant: CartRestaurant,
        walletFlag: MutableState<Boolean>,
        pointsAmount: Long?,
        prepaidFlag: MutableState<Boolean>,
        cartItems: CartMenuItemsList?,
        selected: Boolean
    ) {
        // paymentFlag is written first, so isFlagSet on the next two lines reads the new choice
        // rather than the old one.
        setFlag(paymentFlag, selected)
        checkoutViewModel.updatePrepaidBalance(isFlagSet(paymentFlag), checkout.total)
        // The payment error is cleared only on deselection; selecting the option leaves any
        // existing error in place.
        if (!isFlagSet(paymentFlag)) checkoutViewModel.getPaymentError().value = null

        // isPermanentlyEnabled01 takes precedence over isPermanentlyEnabled03. If neither is set,
        // nothing is launched, and only the flag and balance updates above take effect.
        when {
            FeatureFlags.isPermanentlyEnabled01 -> {
                coroutineScope.launch {
                    // Running in a coroutine lets the toggle callback return at once, while the
                    // follow-up suspends on the supplied scope.
                    runCatalogSelection(
                        catalogCartItems,
                        checkoutViewModel,
                        addressState,
                        restaurant,
                        walletFlag,
                        pointsAmount,
                        prepaidFlag,
                        paymentFlag
                    )
                }
            }

            FeatureFlags.isPermanentlyEnabled03 -> {
                coroutineScope.launch {
                    runCartSelection(
                        cartItems,
                        checkoutViewModel,
                        addressState,
                        restaurant,
                        walletFlag,
                        pointsAmount,
                        prepaidFlag,
                        paymentFlag
                    )
                }
            }
        }
    }
}
