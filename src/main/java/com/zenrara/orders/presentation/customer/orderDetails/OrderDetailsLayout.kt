/*
 * Renders the customer's order details screen from one OrderDetailsState: a scrolling column of
 * optional sections, with pay and reorder buttons laid over its bottom edge. Most taps in the
 * sections become OrderDetailsAction values passed to handleEvent. Changing the payment method and
 * the two redeemable-code callbacks are instead forwarded unchanged to the caller. Which sections
 * and buttons appear depends only on flags and nullable fields of the state. The layout keeps no
 * state of its own beyond the scroll position, so every change must come through a new state.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikOutlinedButton
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.theme.brand
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.orders.R
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.domain.model.customer.OrderPaymentStatus
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsAction
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsState
import com.zenrara.orders.presentation.customer.orderDetails.sections.DeliveryDetailsSection
import com.zenrara.orders.presentation.customer.orderDetails.sections.GiftSection
import com.zenrara.orders.presentation.customer.orderDetails.sections.LocalShippingSection
import com.zenrara.orders.presentation.customer.orderDetails.sections.OrderStatusSection
import com.zenrara.orders.presentation.customer.orderDetails.sections.PaymentSection
import com.zenrara.orders.presentation.customer.orderDetails.sections.ProductsAndNoteSection
import com.zenrara.orders.presentation.customer.orderDetails.sections.PurchaseSummarySection
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem.UiOrderProductItem

/**
 * Reads viewSate again on each recomposition, so the caller must hand in a new state object for
 * the screen to change.
 */
@Composable
internal fun OrderDetailsLayout(
    viewSate: OrderDetailsState,
    handleEvent: (event: OrderDetailsAction) -> Unit,
    onChangePaymentMethod: () -> Unit,
    onShowRedemptionInstructionsClick: (UiOrderProductItem) -> Unit,
    onShowRedeemableCodeImageClick: (UiOrderProductItem) -> Unit
) {
    // Fade the content out behind the bottom buttons while any of them is shown
    val backgroundModifier = if (viewSate.showReorderButton || viewSate.showPaymentButton) {
        // The colour stops keep the surface colour solid from the top down to 80% of the column
        // height, then blend to transparent at the bottom edge. On an 800dp tall column that means
        // solid to 640dp, then a fade over the last 160dp. The brush is drawn as a background
        // beneath the column's children.
        Modifier.background(
            brush = Brush.verticalGradient(
                0.80f to MaterialTheme.colorScheme.surface,
                1.0f to Color.Transparent
            )
        )
    } else {
        // Leaves the modifier chain unchanged when neither bottom button is visible, so no
        // gradient is drawn.
        Modifier
    }

    // The column and both animated buttons are children of this Box, so each button can use
    // align(BottomCenter). Because they are drawn after the column, they sit on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The order of modifiers matters. The background comes before verticalScroll, so it covers
        // the visible viewport rather than the whole scrolled content. The 58dp bottom padding is
        // applied even when no button is shown, and it lets the last section scroll up above a
        // bottom button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(backgroundModifier)
                .verticalScroll(rememberScrollState())
                .safeDrawingPadding()
                .padding(bottom = 58.dp),
            verticalArrangement = Arrangement.spacedBy(
                MaterialTheme.spacing.medium
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The status and gift sections need loaded order data. The sections below read
            // viewSate.data with safe calls and defaults, so they can still render while it is
            // null.
            viewSate.data?.let { order ->
                val orderCustomerType = order.orderCustomerType
                // Product taps here and in ProductsAndNoteSection both map to the same
                // OnProductClicked action.
                OrderStatusSection(
                    orderNumber = viewSate.data?.orderId.toString(),
                    orderDate = viewSate.data?.createdOn.orEmpty(),
                    orderStatus = order.orderCustomerStatus,
                    isPrimeOrder = order.isPrimeOrder,
                    showTrackOrder = viewSate.showTrackOrderButton,
                    rejectionReason = viewSate.data?.rejectionReason,
                    onProductClick = {
                        handleEvent(
                            OrderDetailsAction.OnProductClicked(it)
                        )
                    },
                    onTrackOrderClicked = {
                        handleEvent(OrderDetailsAction.OnTrackOrderClicked)
                    }
                )

                // Both conditions must hold: canTrackOrder is exactly true and the order state
                // reports active. A null data or a null canTrackOrder hides the gift section.
                if (viewSate.data?.canTrackOrder == true && order.orderCustomerStatus.orderState.isActive()) {
                    GiftSection(
                        orderStatus = order.orderCustomerStatus,
                        status = order.giftInfo?.status,
                        url = viewSate.data?.giftInfo?.giftAcceptanceUrl.orEmpty(),
                    )
                }
            }

            // Courier details are shown only for orders whose customer type id equals TYPE_ONE and
            // whose showCourierInfo is true. A missing courier name or tracking number is shown as
            // an empty string.
            if (
                (viewSate.data?.orderCustomerType?.id == OrderCustomerType.TYPE_ONE) &&
                viewSate.data?.showCourierInfo == true
            ) {
                LocalShippingSection(
                    courierName = viewSate.data?.courierName.orEmpty(),
                    trackingNumber = viewSate.data?.trackingNumber.orEmpty()
                )
            }

            if (viewSate.showDeliveryDetailsSection) {
                // isAsap is true whenever the scheduled time is null or blank, so an order with no
                // schedule is presented as as-soon-as-possible. The icon falls back to ic_address
                // when the address or its type is null.
                DeliveryDetailsSection(
                    deliveryAddress = viewSate.fullAddressText.orEmpty(),
                    scheduledTime = viewSate.data?.orderScheduledOn.orEmpty(),
                    isAsap = viewSate.data?.orderScheduledOn.isNullOrBlank(),
                    iconRes = (viewSate.data?.orderAddress?.type?.let { type ->
                        getAddressIconRes(type)
                    } ?: DesignSystemR.drawable.ic_address),
                    showOtp = viewSate.data?.showOtp ?: false,
                    otp = viewSate.data?.otp.orEmpty()
                )
            }
            // The section is skipped only when the product list is null; an empty list still
            // renders it. isBrandAction is true only for orders of customer type TYPE_THREE.
            viewSate.data?.orderProductItems?.let { orderProducts ->
                ProductsAndNoteSection(
                    orderItems = orderProducts,
                    orderNotes = viewSate.data?.notes.orEmpty(),
                    showNotes = viewSate.data?.showNotes ?: false,
                    isBrandAction = viewSate.data?.orderCustomerType?.id == OrderCustomerType.TYPE_THREE,
                    onProductItemClicked = { handleEvent(OrderDetailsAction.OnProductClicked(it)) },
                    onShowRedemptionInstructionsClick = onShowRedemptionInstructionsClick,
                    onShowRedeemableCodeImageClick = onShowRedeemableCodeImageClick,
                    orderStatus = viewSate.data?.orderCustomerStatus
                )
            }

            // This section is always composed, even before data loads. The payment status falls
            // back to WAITING when the payment or its status is null.
            PaymentSection(
                paymentMethod = viewSate.selectedPaymentMethod,
                isPaymentEnabled = viewSate.showPaymentList,
                showPaymentStatus = viewSate.data?.showPaymentStatus ?: false,
                paymentStatus = viewSate.data?.payment?.paymentStatus ?: OrderPaymentStatus.WAITING,
                onChangePaymentMethod = onChangePaymentMethod
            )

            // The purchase summary is shown only once uiPurchaseSummary has been built; the
            // invoice link inside it depends on showInvoiceButton.
            viewSate.uiPurchaseSummary?.let { purchaseSummary ->
                PurchaseSummarySection(
                    uiPurchaseSummary = purchaseSummary,
                    showInvoice = viewSate.showInvoiceButton,
                    onInvoiceClick = { handleEvent(OrderDetailsAction.OnInvoiceClicked) }
                )
            }

            // The underlined cancel link appears only when canCancelOrder is exactly true. A null
            // value hides it.
            if (viewSate.data?.canCancelOrder == true) {
                PikTextButton(
                    text = stringResource(R.string.cancel_order),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.Underline),
                    contentColor = MaterialTheme.colorScheme.brand,
                    onClick = { handleEvent(OrderDetailsAction.OnCancelOrderClick) },
                )
            }
        }

        // The offset lambda returns the full width as the start offset, so the button slides in
        // from the right edge and slides back out to it.
        AnimatedVisibility(
            visible = viewSate.showPaymentButton,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it }

        ) {
            // safeDrawingPadding keeps the button clear of the system bars, and 8dp more is added
            // below it. enabled and isLoading come from separate state flags.
            PikMainButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .safeDrawingPadding()
                    .padding(bottom = 8.dp),
                text = stringResource(R.string.pay_order),
                enabled = viewSate.paymentButtonEnabled,
                isLoading = viewSate.paymentButtonLoading,
                onClick = {
                    handleEvent(OrderDetailsAction.OnPaymentButtonClicked)
                }
            )
        }

        // The reorder button uses the same bottom-centre slot as the pay button. It is drawn after
        // the pay button, so if both flags are true the reorder button lies on top.
        AnimatedVisibility(
            visible = viewSate.showReorderButton,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it }
        ) {
            // If the order id is null, nothing is drawn even when showReorderButton is true. The
            // id captured here is the one sent with OnReorderButtonClicked.
            viewSate.data?.orderId?.let { orderId ->
                PikOutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .safeDrawingPadding()
                        .padding(bottom = 8.dp),
                    text = stringResource(R.string.reorder),
                    isLoading = viewSate.isReorderLoading,
                    onClick = {
                        handleEvent(OrderDetailsAction.OnReorderButtonClicked(orderId))
                    }
                )
            }
        }
    }
}
