/*
 * Builds the coupon row of a lazy checkout list and wires its callbacks to voucher handling and
 * order placement. Most constructor fields are used only as arguments to placeOrderFlow.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.presentation.components.CouponContainer
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList

private class CheckoutScreenLambda(
    private val model: CheckoutViewModel,
    private val voucherCodeState: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val catalogItems: CatalogCartMenuItemsList,
    private val addressState: AddressState,
    private val restaurant: CartRestaurant,
    private val pendingState: MutableState<Boolean>,
    private val cartItems: MutableState<Boolean>,
    private val selectedId: Long?,
    private val cartItemsList: CartMenuItemsList,
    private val focusRequester: FocusRequester,
    private val expandedState: MutableState<Boolean>,
    private val voucherAppliedState: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Updates both shared states before the model is asked to apply the code.
     */
    private fun applyVoucher(code: String) {
        voucherCodeState.value = code
        voucherAppliedState.value = true
        model.applyVoucherCode(code)
    }

    /**
     * The current code is read for hideSecondaryDialog before it is cleared; swapping these steps
     * would always pass an empty string. Both true and false start the order flow, and only null
     * skips it.
     */
    private fun submitPlaceOrder(voucher: Boolean?) {
        model.hideSecondaryDialog(voucherCodeState.value ?: "")
        voucherCodeState.value = null
        if (voucher != null) {
            // This is the model's own pendingState, not the pendingState field, which is only
            // forwarded to placeOrderFlow.
            model.pendingState.value = null
            // The flow runs in the launched coroutine, so this handler returns before the order is
            // placed.
            coroutineScope.launch {
                placeOrderFlow(
                    catalogItems,
                    cartItemsList,
                    model,
                    addressState,
                    restaurant,
                    pendingState,
                    selectedId,
                    cartItems
                )
            }
        }
    }

    /**
     * Builds the pair from the current code, which is null once submitPlaceOrder has run.
     */
    private fun pairState() = model.buildVoucherPair(voucherCodeState.value)
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips the group when the masked changed bits equal 0x10 and the composer allows
        // skipping.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val voucherResult = model.voucherResult
            // Holds voucherResult.second, or false when the result or its second value is null.
            // isError is its negation, so a missing result shows as an error.
            val isVoucherNotNull = voucherResult?.second?.let { it } ?: false
            CouponContainer(
                onApplyVoucher = ::applyVoucher,
                onValueChanged = ::submitPlaceOrder,
                onClearValue = ::pairState,
                isError = !isVoucherNotNull,
                expanded = expandedState.value, couponText = model.couponText,
                focusRequester = focusRequester,
                composer,
                0,
                0
            )
        }
    }

}
