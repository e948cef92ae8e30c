/*
 * Renders the pay row of the order details screen, choosing between a Samsung Pay button and the
 * regular pay button. The choice comes from the payment view model's selected method on each
 * composition, and Samsung Pay also needs its feature flag turned on. The Samsung path hands
 * amount, currency, order id and location straight to the payment view model. The other path
 * passes everything to renderPayButton, whose trailing lambda opens the card sheet by setting
 * cardSheetVisible.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.SamsungPayButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.domain.model.OrderInfo

internal class PaymentContentItem(
    private val model: PaymentViewModel,
    private val orderDetailsViewModel: OrderDetailsViewModel,
    private val details: OrderDetails,
    private val info: OrderInfo,
    private val context: Context,
    private val paymentSheetVisible: MutableState<Boolean>,
    private val activity: HomeActivity,
    private val cardsViewModel: PaymentCardsViewModel,
    private val cardSheetVisible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(it: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(ThemeColors.background),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val selectedMethod = model.selectedDomainMethodFlow.value
            // A null selection fails the type test, so the regular button shows until a method of
            // type "SAMSUNG_PAY" is picked. With the flag off, even that method falls back to the
            // regular button.
            if (selectedMethod?.type == "SAMSUNG_PAY" && FeatureFlags.isSamsungPayEnabled) {
                SamsungPayButton {
                    submitSamsungPay(model, orderDetailsViewModel, details, info, context)
                }
            } else {
                renderPayButton(
                    details, model, orderDetailsViewModel, info, paymentSheetVisible, context, activity,
                    cardsViewModel,
                ) {
                    cardSheetVisible.value = true
                }
            }
        }
    }

    /**
     * The selection is read again at click time rather than reused from composition, so the
     * merchant id matches what is selected when tapped; with no selection it falls back to an
     * empty merchant id. The total comes from the order details view model as a Double. The
     * division is CHARITY_ORDER only when isCharityOrder() is true. The user country code is
     * passed in two separate argument positions.
     */
    private fun submitSamsungPay(
        model: PaymentViewModel,
        orderDetailsViewModel: OrderDetailsViewModel,
        orderDetails: OrderDetails,
        orderInfo: OrderInfo,
        context: Context,
    ) {
        val selectedMethod = model.selectedDomainMethodFlow.value
        model.samsungPayButtonClicked(
            selectedMethod?.merchantId ?: "",
            orderDetailsViewModel.totalAmountFlow.value.toDouble(),
            orderDetails.currency, orderInfo.orderId,
            // Samsung Pay service id chosen by the build flavor
            if ("prodGoogle".contains("prod")) "SAMSUNG_PAY_PROD_SERVICE_ID" else "SAMSUNG_PAY_TEST_SERVICE_ID",
            context.resources.getString(StringResourceIds.samsungPayDescription),
            orderDetails.userLocationCountryCode,
            if (orderDetailsViewModel.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
            orderDetails.userLocationCountryCode,
        )
    }
}
