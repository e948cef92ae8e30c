/*
 * Brings the order-detail payment UI into line with a loaded order. It first derives two flags
 * from the order state and tells the view model the details were loaded. It then maps the order's
 * payment method string onto the displayed card in madaCard and onto the method selected in
 * PaymentViewModel. The flags must be written before that mapping, because the CASH branch reads
 * the card-sheet flag back. The MutableState holders are shared with the caller's UI, so each
 * write here shows up there.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.runtime.MutableState
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.domain.model.EmptyMadaCardFactory
import net.fendevik.cart.payment.domain.model.EmptySelectedPaymentMethodFactory
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.orderdetail.domain.model.OrderDetails

suspend fun applyPaymentMethod(
    orderDetailsViewModel: OrderDetailsViewModel,
    orderDetails: OrderDetails,
    madaCard: MutableState<MadaCard>,
    context: Context,
    paymentViewModel: PaymentViewModel,
    paymentCardsViewModel: PaymentCardsViewModel,
    selectedPayAtHome: MutableState<Boolean>,
    showPaymentFailureCardSheet: MutableState<Boolean>,
    isProcessing: MutableState<Boolean>
) {
    // Update the sheet flags from the order's payment state
    showPaymentFailureCardSheet.setCardSheetVisible(
        orderDetailsViewModel.isPaymentCompleted(
            orderDetails.orderStatus,
            orderDetails.paymentMode
        ) || selectedPayAtHome.isCashOrWalletPayment()
                || !orderDetailsViewModel.canChangePaymentMethod(orderDetails.orderStatus)
                || orderDetailsViewModel.amountDue().value == 0.0
    )
    // The processing flag is sticky: its current value is OR-ed in, so once true it stays true on
    // later calls. The other terms repeat the card-sheet condition. Example: a flag that is
    // already true, with 25.0 due on an unpaid order whose method can still change, stays true.
    isProcessing.setPaymentFlag(
        isProcessing.readSelectionFlag() ||
                orderDetailsViewModel.isPaymentCompleted(
                    orderDetails.orderStatus,
                    orderDetails.paymentMode
                ) || selectedPayAtHome.isCashOrWalletPayment()
                || !orderDetailsViewModel.canChangePaymentMethod(orderDetails.orderStatus)
                || orderDetailsViewModel.amountDue().value == 0.0
    )
    orderDetailsViewModel.onOrderDetailsLoaded(
        orderDetails.orderId,
        orderDetails.orderStatus,
        orderDetails.delivered
    )
    // A payment method outside the listed strings matches no branch, so madaCard and the selected
    // method keep their previous values.
    when (orderDetails.paymentMethod) {
        "MADA" -> {
            // The card starts from an empty template, and only its name and icon are overwritten
            // with the localized label and drawable.
            madaCard.value = EmptyMadaCardFactory.instance.createEmptyMadaCard().copy(
                name = context.getString(StringResourceIds.madaLabel), icon = DrawableIds.madaIcon
            )
            paymentViewModel.updateSelectedPaymentMethod(
                EmptySelectedPaymentMethodFactory.instance.createEmptySelectedPaymentMethod()
                    .copy(name = "MADA")
            )
        }

        "CREDITCARD" -> {
            madaCard.value = EmptyMadaCardFactory.instance.createEmptyMadaCard().copy(
                name = context.getString(StringResourceIds.creditCardLabel), icon = DrawableIds.creditCardIcon
            )
            paymentViewModel.updateSelectedPaymentMethod(
                EmptySelectedPaymentMethodFactory.instance.createEmptySelectedPaymentMethod()
                    .copy(name = "CREDITCARD")
            )
        }

        "CASH" -> {
            // Wallet-only means the wallet is used and nothing remains due. The comparison with
            // 0.0 is exact, so 0.01 still counts as an amount due.
            val isWalletOnlyPayment =
                orderDetails.useCustomerWallet && orderDetailsViewModel.amountDue().value == 0.0
            // The first argument is true only for order status "D".
            paymentCardsViewModel.updateCashOptions(
                orderDetails.orderStatus == "D", isWalletOnlyPayment
            )
            // CASH never touches madaCard, so the card keeps whatever an earlier call set. A
            // selection already named CASH is replaced by a fresh empty CASH entry, which drops
            // any other fields it held.
            if (paymentViewModel.getSelectedPaymentMethodFlow().value?.name == "CASH") {
                paymentViewModel.updateSelectedPaymentMethod(
                    EmptySelectedPaymentMethodFactory.instance.createEmptySelectedPaymentMethod()
                        .copy(name = "CASH")
                )
            } else if (paymentViewModel.getSelectedPaymentMethodFlow().value != null) {
                // Any other existing selection is posted back unchanged.
                paymentViewModel.updateSelectedPaymentMethod(paymentViewModel.getSelectedPaymentMethodFlow().value)
            } else {
                // This branch is reached only when there is no selection. A fresh CASH entry is
                // chosen if the card-sheet flag written at the top is set; otherwise the flow's
                // current value is passed through.
                paymentViewModel.updateSelectedPaymentMethod(
                    if (showPaymentFailureCardSheet.isCardSheetVisible()) {
                        EmptySelectedPaymentMethodFactory.instance.createEmptySelectedPaymentMethod()
                            .copy(name = "CASH")
                    } else {
                        paymentViewModel.getSelectedPaymentMethodFlow().value
                    }
                )
            }
        }

        "APPLE-PAY-CREDIT-CARD", "APPLE-PAY-MADA" -> {
            // Both Apple Pay variants share one label and icon, and the selection is always named
            // APPLE-PAY-CREDIT-CARD, so APPLE-PAY-MADA is not kept apart here.
            madaCard.value = EmptyMadaCardFactory.instance.createEmptyMadaCard().copy(
                name = context.getString(StringResourceIds.applePayLabel),
                icon = DrawableIds.applePayIcon
            )
            paymentViewModel.updateSelectedPaymentMethod(
                EmptySelectedPaymentMethodFactory.instance.createEmptySelectedPaymentMethod()
                    .copy(name = "APPLE-PAY-CREDIT-CARD")
            )
        }

        "LANNOTIX-CREDIT-CARD" -> {
            // Shown and selected exactly like CREDITCARD.
            madaCard.value = EmptyMadaCardFactory.instance.createEmptyMadaCard().copy(
                name = context.getString(StringResourceIds.creditCardLabel),
                icon = DrawableIds.creditCardIcon
            )
            paymentViewModel.updateSelectedPaymentMethod(
                EmptySelectedPaymentMethodFactory.instance.createEmptySelectedPaymentMethod()
                    .copy(name = "CREDITCARD")
            )
        }
    }
}
