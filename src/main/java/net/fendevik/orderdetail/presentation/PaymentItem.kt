/*
 * Renders the order's payment-method picker in a column, hidden while the view model reports a
 * pending wallet deduction. Depending on a feature flag and the order's own newPaymentEnabled
 * field, it draws either the legacy container or the V2 one. Both are fed from the same order
 * status checks and caller-owned state. Each container's callback starts a coroutine that calls
 * onPaymentMethodsClicked and then hides the bottom sheet. The legacy path skips this when a card
 * is already marked selected.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.components.PaymentMethodsContainer
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.paymentMethodsContainerV2
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.orderdetail.domain.model.OrderDetails

class PaymentItem(
    private val columnScope: ColumnScope,
    private val orderModel: OrderDetailsViewModel,
    private val details: OrderDetails,
    private val paymentModel: PaymentViewModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val selectedCardState: MutableState<MadaCard?>,
    private val selectionFlagState: MutableState<Boolean>,
    private val cardSheetVisibleState: MutableState<Boolean>,
    private val cardSelectedState: MutableState<Boolean>
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun LazyItemScope.renderPaymentItem() {
        // Visibility is re-evaluated on each recomposition, so the block animates out whenever
        // isWalletDeductionPending() turns true.
        columnScope.AnimatedVisibility(
            visible = !orderModel.isWalletDeductionPending(),
            content = {
                // Legacy card container unless the flag or the order enables the new payment flow
                if (!FeatureFlags.isNewPaymentFlowEnabled() && !details.newPaymentEnabled) {
                    // Arguments are positional; the second, fifth and sixth use the same
                    // expressions as isDisabled, isPaidOrder and isOrderCancelled in the V2 call
                    // below.
                    PaymentMethodsContainer(
                        selectedCardState.value,
                        !orderModel.isOrderDelivered() ||
                                selectionFlagState.value ||
                                cardSheetVisibleState.value ||
                                details.useCustomerWallet && orderModel.userBalanceState().value == 0.0,
                        !orderModel.isLeapOrder() && !details.sendToSaned,
                        false,
                        orderModel.isOrderCancelled(details.orderStatus) ||
                                !orderModel.isOrderActive(details.orderStatus) ||
                                !orderModel.isOrderDelivered(),
                        details.orderStatus == "T"
                    ) {
                        launchRefreshIfIdle(scope, cardSelectedState, orderModel, sheetState)
                    }
                } else {
                    paymentMethodsContainerV2(
                        paymentMethod = paymentModel.selectedDomainMethodFlow.value,
                        isDisabled = !orderModel.isOrderDelivered() ||
                                selectionFlagState.value ||
                                cardSheetVisibleState.value ||
                                details.useCustomerWallet && orderModel.userBalanceState().value == 0.0,
                        isPaidOrder = orderModel.isOrderCancelled(details.orderStatus) ||
                                !orderModel.isOrderActive(details.orderStatus) ||
                                !orderModel.isOrderDelivered(),
                        isOrderCancelled = details.orderStatus == "T"
                    ) {
                        launchRefresh(scope, orderModel, sheetState)
                    }
                }
            }
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun launchRefresh(
        scope: CoroutineScope,
        model: OrderDetailsViewModel,
        sheetState: ModalBottomSheetState
    ) {
        scope.launch {
            // hide() begins only after onPaymentMethodsClicked() returns, as both run in sequence
            // in one coroutine.
            model.onPaymentMethodsClicked()
            sheetState.hide()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun launchRefreshIfIdle(
        scope: CoroutineScope,
        cardSelectedState: MutableState<Boolean>,
        model: OrderDetailsViewModel,
        sheetState: ModalBottomSheetState
    ) {
        // When a card is already marked selected, the click is ignored and no coroutine is
        // launched; otherwise this does the same as launchRefresh.
        if (cardSelectedState.value) return
        scope.launch {
            model.onPaymentMethodsClicked()
            sheetState.hide()
        }
    }
}
