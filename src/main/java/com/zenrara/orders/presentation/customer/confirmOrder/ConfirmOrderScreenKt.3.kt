package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.MessageBanner
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.PikSelectableCard
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.dividerColor
import com.zenrara.core.designSystem.theme.errorColor
import com.zenrara.core.designSystem.theme.primaryText
import com.zenrara.core.ui.common.LocationSettingsPrompt
import com.zenrara.core.ui.common.RequestLocationPermission
import com.zenrara.core.ui.common.components.sheet.SheetHeader
import com.zenrara.core.ui.common.showError
import com.zenrara.orders.R
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.domain.model.customer.CheckoutErrorType
import com.zenrara.orders.presentation.customer.confirmOrder.components.AddressInfo
import com.zenrara.orders.presentation.customer.confirmOrder.components.CheckoutSection
import com.zenrara.orders.presentation.customer.confirmOrder.components.ConfirmOrderBottomView
import com.zenrara.orders.presentation.customer.confirmOrder.components.CouponSection
import com.zenrara.orders.presentation.customer.confirmOrder.components.DeliveryAddressSheetContent
import com.zenrara.orders.presentation.customer.confirmOrder.components.GiftOrderSheet
import com.zenrara.orders.presentation.customer.confirmOrder.components.GlobalShippingSection
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderCartItem
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderTimeSection
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderTimeSheetContent
import com.zenrara.orders.presentation.customer.confirmOrder.components.PaymentMethodSection
import com.zenrara.orders.presentation.customer.confirmOrder.components.PurchaseSummary
import com.zenrara.orders.presentation.customer.confirmOrder.components.WalletBalance
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem
import com.zenrara.orders.presentation.customer.createOrder.data.UiOrderType
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.presentation.PaymentMethodScreen
import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.coroutines.launch

/*
 * The ConfirmOrderContent composable lays out the checkout screen: the
 * address, order time, gift, cart, payment, coupon and purchase summary
 * sections, the bottom view and the bottom sheets opened from them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmOrderContent(
    createOrderState: CreateOrderState,
    onAddCardClicked: () -> Unit,
    onDismissTamaraHint: () -> Unit,
    onReloadPaymentButtonClicked: () -> Unit,
    onNavigateToOrderDetails: (Long) -> Unit,
    onNavigateToProduct: (CreateOrderState.NavigateToProductArgs) -> Unit,
    onNavigateToOrderLocation: () -> Unit,
    onProductClicked: (UiCartProductItem) -> Unit,
    onNowClicked: () -> Unit,
    onToggleWallet: () -> Unit,
    onApplyCoupon: (String) -> Unit,
    onRemoveCoupon: () -> Unit,
    onConfirmOrderClicked: () -> Unit,
    onMapClicked: (LatLng) -> Unit,
    onMyLocationButtonClicked: () -> Unit,
    onGetCurrentLocationClicked: () -> Unit,
    onAddressClicked: (UiDeliveryAddressItem) -> Unit,
    onGiftTypeSelected: () -> Unit,
    onSetGiftRecipientName: (String) -> Unit,
    onSetGiftRecipientPhone: (String) -> Unit,
    onSetGiftMessage: (String) -> Unit,
    onSetGiftSenderName: (String) -> Unit,
    onToggleAnonymousGift: () -> Unit,
    onToggleGiftWrapping: () -> Unit,
    onToggleGiftRecipientLocation: () -> Unit,
    onSetRecipientAddressName: (String) -> Unit,
    onSetRecipientAddressDetails: (String) -> Unit,
    onConfirmGiftClicked: () -> Unit,
    onDateChange: (ScheduleDay) -> Unit,
    onTimeChange: (ScheduleDay.TimeSlot) -> Unit,
    onConfirmDateTimeButtonClicked: () -> Unit,
    onPaymentMethodSelected: (UiPaymentMethod) -> Unit,
    onSetShippingCity: (String) -> Unit,
    onSetShippingNeighborhood: (String) -> Unit,
    onSetShippingStreet: (String) -> Unit,
    onSetShippingBuildingNumber: (String) -> Unit,
    onSetShippingPostalCode: (String) -> Unit,
    onBackClicked: () -> Unit,
    onSamsungPaySuccess: (SamsungPayRequest) -> Unit,
    onShowNativePaymentSheetHandled: () -> Unit,
    oNativePaymentError: (String) -> Unit
) {
    // This scope is tied to this composition. Launched show() and hide() calls are cancelled when
    // ConfirmOrderContent leaves composition, and their invokeOnCompletion blocks still run on
    // cancellation.
    val scope = rememberCoroutineScope()

    // Delivery address (map) sheet state
    var isShowAddAddressSheet by remember { mutableStateOf(false) }
    // All four sheets use skipPartiallyExpanded = true, so they open straight to full height with
    // no half-expanded stop.
    val addAddressSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Order time sheet state
    var isShowSelectorSheet by remember { mutableStateOf(false) }
    val selectorSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Payment method sheet state
    var isShowPaymentSheet by remember { mutableStateOf(false) }
    val paymentSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Gift order sheet state
    var isShowGiftSheet by remember { mutableStateOf(false) }
    val giftSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The sheets are declared outside this Column and draw as modal overlays above the whole
    // screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        pikAppBar(
            showBack = true,
            title = stringResource(
                when{
                    // The title depends only on isCheckoutV2: confirm_order when it is true,
                    // order_details otherwise.
                    createOrderState.isCheckoutV2 -> R.string.confirm_order; else -> R.string.order_details},
            ),
            onBack = { onBackClicked() },
        )

        // weight(1f) gives the scrolling area the height left over after the app bar and bottom
        // view, so the bottom view stays pinned below it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // This when renders at most one branch, checked top to bottom: loading wins over an
            // error, and an error wins over both navigation targets. It does not stop the sections
            // below from composing, so they still render under the loading indicator or error
            // view.
            when {
                createOrderState.isLoadingState() -> {
                    ShowLoadingIndicator()
                }

                createOrderState.error != null -> {
                    showError(
                        errorMessage = createOrderState.error?.errorMessage,
                        negativeAction = createOrderState.error?.negativeAction,
                        positiveAction = createOrderState.error?.positiveAction,
                    )
                }

                // The navigation callback is invoked from composition, not from an event handler.
                // It therefore runs again on every recomposition while navigateToOrderDetails
                // stays non-null, so the state holder must clear the value once navigation is
                // handled. The `!!` cannot throw because the branch condition just read the same
                // property as non-null.
                createOrderState.navigateToOrderDetails != null -> {
                    onNavigateToOrderDetails(createOrderState.navigateToOrderDetails!!)
                }
                // Like the order-details branch, this callback runs on every recomposition while
                // navigateToProduct is set. It is reached only when no loading, error or
                // order-details navigation is pending.
                createOrderState.navigateToProduct != null -> {
                    onNavigateToProduct(createOrderState.navigateToProduct!!)
                }
            }

            when (createOrderState.createOrderRequest.orderType) {
                // Delivery and gift orders share the same layout.
                UiOrderType.DELIVERY, UiOrderType.GIFT -> {
                    // The address (shipping) section and the order time section are exclusive.
                    // When showAddressSection is true, the time section, the time error banner and
                    // the gift option are all hidden, even if showDeliverySection is also true.
                    if (createOrderState.showAddressSection) {
                        // Delivery address header
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(DesignSystemR.drawable.ic_location),
                                contentDescription = "",
                                tint = MaterialTheme.colorScheme.primaryText,
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = stringResource(R.string.delivery_address),
                                color = MaterialTheme.colorScheme.primaryText,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        CheckoutSection(stringResource(R.string.shipping_details)) {
                            Spacer(Modifier.height(8.dp))
                            GlobalShippingSection(
                                createOrderState,
                                onSetShippingCity,
                                onSetShippingNeighborhood,
                                onSetShippingStreet,
                                onSetShippingBuildingNumber,
                                onSetShippingPostalCode
                            )
                        }
                    } else if (createOrderState.showDeliverySection) {
                        // Order time section, with the gift option below it
                        CheckoutSection(
                            stringResource(R.string.order_time),
                            { isShowSelectorSheet = true }
                        ) {
                            Column {
                                // A null or empty selectedTimeText falls back to the "now" string.
                                // The same fallback is computed twice because OrderTimeSection
                                // takes it in two parameters.
                                OrderTimeSection(
                                    createOrderState.isNowAvailable,
                                    createOrderState.isNowSelected,
                                    createOrderState.isScheduleAvailable,
                                    createOrderState.isScheduleSelected,
                                    createOrderState.selectedTimeText?.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.now),
                                    { onNowClicked() },
                                    { isShowSelectorSheet = true },
                                    createOrderState.storeName ?: "",
                                    createOrderState.selectedTimeText?.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.now)
                                )
                                // The banner needs both hasCheckoutErrors and at least one TIME
                                // error. Only the first TIME error's message is shown, trimmed,
                                // and any further TIME errors are not displayed.
                                if (createOrderState.hasCheckoutErrors &&
                                    createOrderState.checkoutErrors?.any { it.type == CheckoutErrorType.TIME } == true
                                ) {
                                    Spacer(Modifier.height(8.dp))
                                    MessageBanner(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp),
                                        DesignSystemR.drawable.ic_warning,
                                        createOrderState.checkoutErrors
                                            ?.firstOrNull { it.type == CheckoutErrorType.TIME }
                                            ?.message?.trim(),
                                        MaterialTheme.colorScheme.errorColor
                                    )
                                }
                                if (createOrderState.showGiftOption) {
                                    Spacer(Modifier.height(8.dp))
                                    // Inside this branch showGiftOption is always true, so the
                                    // card is always passed true for that parameter.
                                    PikSelectableCard(
                                        Modifier.fillMaxWidth(),
                                        createOrderState.isGiftOrder,
                                        createOrderState.showGiftOption,
                                        {
                                            // The gift type is selected first. Then the flag is
                                            // set so the sheet composes, and show() is launched to
                                            // animate it open.
                                            onGiftTypeSelected()
                                            isShowGiftSheet = true
                                            scope.launch { giftSheetState.show() }
                                        }
                                    ) {
                                        Text(text = stringResource(R.string.send_as_gift))
                                    }
                                    if (createOrderState.hasCheckoutErrors &&
                                        createOrderState.checkoutErrors?.any { it.type == CheckoutErrorType.GIFT } == true
                                    ) {
                                        Spacer(Modifier.height(8.dp))
                                        MessageBanner(
                                            Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 12.dp),
                                            DesignSystemR.drawable.ic_warning,
                                            createOrderState.checkoutErrors
                                                ?.firstOrNull { it.type == CheckoutErrorType.GIFT }
                                                ?.message?.trim(),
                                            MaterialTheme.colorScheme.errorColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The location section is checked on its own, so it can appear alongside
                    // either the shipping section or the order time section.
                    if (createOrderState.showLocationSection) {
                        CheckoutSection(stringResource(R.string.delivery_location)) {
                            Column {
                                AddressInfo(
                                    createOrderState.locationType,
                                    createOrderState.deliveryAddressTitle ?: "",
                                    createOrderState.deliveryAddressDetails ?: "",
                                    createOrderState.isAddressSelected,
                                    createOrderState.addressNote ?: "",
                                    { onNavigateToOrderLocation() }
                                )
                                // Only the first LOCATION error is shown, and only while
                                // hasCheckoutErrors is true.
                                if (createOrderState.hasCheckoutErrors &&
                                    createOrderState.checkoutErrors?.any { it.type == CheckoutErrorType.LOCATION } == true
                                ) {
                                    Spacer(Modifier.height(8.dp))
                                    MessageBanner(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp),
                                        DesignSystemR.drawable.ic_warning,
                                        createOrderState.checkoutErrors
                                            ?.firstOrNull { it.type == CheckoutErrorType.LOCATION }
                                            ?.message?.trim(),
                                        MaterialTheme.colorScheme.errorColor
                                    )
                                }
                            }
                        }
                    }
                }

                // Pickup orders never show the shipping fields or the gift option. They only get
                // the time and pickup location sections.
                UiOrderType.PICKUP -> {
                    // Pickup time section
                    if (createOrderState.showDeliverySection) {
                        // Unlike the delivery time section, this header has no click action. The
                        // schedule sheet opens only through OrderTimeSection's own callback.
                        CheckoutSection(stringResource(R.string.order_time)) {
                            Column {
                                OrderTimeSection(
                                    createOrderState.isNowAvailable,
                                    createOrderState.isNowSelected,
                                    createOrderState.isScheduleAvailable,
                                    createOrderState.isScheduleSelected,
                                    createOrderState.selectedTimeText?.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.now),
                                    { onNowClicked() },
                                    { isShowSelectorSheet = true },
                                    createOrderState.storeName ?: "",
                                    createOrderState.selectedTimeText?.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.now)
                                )
                                if (createOrderState.hasCheckoutErrors &&
                                    createOrderState.checkoutErrors?.any { it.type == CheckoutErrorType.TIME } == true
                                ) {
                                    Spacer(Modifier.height(8.dp))
                                    MessageBanner(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp),
                                        DesignSystemR.drawable.ic_warning,
                                        createOrderState.checkoutErrors
                                            ?.firstOrNull { it.type == CheckoutErrorType.TIME }
                                            ?.message?.trim(),
                                        MaterialTheme.colorScheme.errorColor
                                    )
                                }
                            }
                        }
                    }
                    // Pickup location section
                    if (createOrderState.showLocationSection) {
                        CheckoutSection(stringResource(R.string.pickup_location)) {
                            // For pickup, the store name is shown as the location title in place
                            // of deliveryAddressTitle, with an empty string when storeName is
                            // null.
                            AddressInfo(
                                createOrderState.locationType,
                                createOrderState.storeName ?: "",
                                createOrderState.deliveryAddressDetails ?: "",
                                createOrderState.isAddressSelected,
                                createOrderState.addressNote ?: "",
                                { onNavigateToOrderLocation() }
                            )
                        }
                    }
                }
            }

            // Only Digital carts are titled "your order". Every other cart type, including a null
            // cartType, gets "your cart".
            val title = stringResource(
                if (createOrderState.cartType != CheckoutDetailsV2.CartType.Digital) {
                    R.string.your_cart
                } else {
                    R.string.your_order
                },
            )
            CheckoutSection(title) {
                Spacer(Modifier.height(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A null or empty item list renders an empty section with just the header and
                    // spacer.
                    createOrderState.cartProductItems?.forEachIndexed { index, item ->
                        Column(Modifier.fillMaxWidth()) {
                            OrderCartItem(item) {
                                onProductClicked(it)
                            }
                            Spacer(Modifier.height(12.dp))
                            // No divider after the last item
                            if (index != createOrderState.cartProductItems?.lastIndex) {
                                HorizontalDivider(
                                    modifier = Modifier.fillMaxWidth(),
                                    thickness = Dp.Hairline,
                                    color = MaterialTheme.colorScheme.dividerColor
                                )
                            }
                        }
                    }
                }
            }

            // Payment Method Section
            val paymentText = stringResource(R.string.payment_method)
            // Tapping the header only sets the flag. Unlike the gift card, it launches no show()
            // call.
            CheckoutSection(paymentText, { isShowPaymentSheet = true }) {
                Spacer(Modifier.height(8.dp))
                // The Box lets the hint row overlay the payment content, aligned to the end edge,
                // instead of pushing the column down.
                Box {
                    Column {
                        PaymentMethodSection(createOrderState.selectedPaymentMethod)
                        // This banner uses paymentErrorMessage, which is separate from the PAYMENT
                        // checkout errors below, so both banners can appear at once.
                        if (createOrderState.showPaymentError) {
                            Spacer(Modifier.height(8.dp))
                            MessageBanner(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp),
                                DesignSystemR.drawable.ic_warning,
                                createOrderState.paymentErrorMessage,
                                MaterialTheme.colorScheme.errorColor
                            )
                        }
                        // Inside this branch showWalletBalanceLayout is always true, so
                        // WalletBalance always receives true for it.
                        if (createOrderState.showWalletBalanceLayout) {
                            Spacer(Modifier.height(8.dp))
                            WalletBalance(
                                createOrderState.walletBalanceText ?: "",
                                createOrderState.createOrderRequest.isWalletApplied,
                                createOrderState.showWalletBalanceLayout,
                                { onToggleWallet() }
                            )
                        }
                        if (createOrderState.hasCheckoutErrors &&
                            createOrderState.checkoutErrors?.any { it.type == CheckoutErrorType.PAYMENT } == true
                        ) {
                            Spacer(Modifier.height(8.dp))
                            MessageBanner(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp),
                                DesignSystemR.drawable.ic_warning,
                                createOrderState.checkoutErrors
                                    ?.firstOrNull { it.type == CheckoutErrorType.PAYMENT }
                                    ?.message?.trim(),
                                MaterialTheme.colorScheme.errorColor
                            )
                        }
                    }
                    // Tamara hint
                    if (createOrderState.showNativePaymentButton) {
                        // The hint is drawn only while showNativePaymentButton is true. Dismissing
                        // it is left to onDismissTamaraHint changing the state.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .background(
                                    MaterialTheme.colorScheme.surfaceVariant,
                                    RoundedCornerShape(8.dp)
                                )
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(DesignSystemR.drawable.ic_tamara),
                                contentDescription = "Tamara",
                                tint = Color.Unspecified
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = "Split your payment now!",
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.labelSmall
                            )
                            Spacer(Modifier.width(8.dp))
                            Icon(
                                painter = painterResource(DesignSystemR.drawable.ic_close),
                                contentDescription = "Tamara",
                                modifier = Modifier.composed {
                                    // indication = null removes the ripple on the close icon. The
                                    // interaction source is remembered inside composed so it
                                    // survives recomposition of this modifier.
                                    clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        onDismissTamaraHint()
                                    }
                                },
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                }
            }

            // Coupon and purchase summary section
            CheckoutSection(title = "", contentPadding = PaddingValues()) {
                // The applied-coupon message is passed only while a coupon is applied, and the
                // error message only while hasCouponError is true. Otherwise both are null, so
                // stale text is never shown.
                CouponSection(
                    createOrderState.showCouponLayout,
                    createOrderState.coupons,
                    createOrderState.isCouponLoading,
                    createOrderState.createOrderRequest.couponCode,
                    createOrderState.isCouponApplied,
                    if (createOrderState.isCouponApplied) createOrderState.appliedCouponMessage else null,
                    createOrderState.hasCouponError,
                    if (createOrderState.hasCouponError) createOrderState.couponErrorMessage else null,
                    createOrderState.isRemovingCoupon,
                    { onApplyCoupon(it) },
                    { onRemoveCoupon() }
                )
                PikDivider(Modifier.fillMaxWidth())
                // Loading takes precedence over the summary. When the summary is null and not
                // loading, nothing is drawn here, and the OTHER error banner is not shown either.
                if (createOrderState.isPurchaseSummaryLoading) {
                    ShowLoadingIndicator()
                } else if (createOrderState.uiPurchaseSummary != null) {
                    // The `!!` cannot throw because the else-if condition just checked the same
                    // property for null.
                    PurchaseSummary(createOrderState.uiPurchaseSummary!!)
                    if (createOrderState.hasCheckoutErrors &&
                        createOrderState.checkoutErrors?.any { it.type == CheckoutErrorType.OTHER } == true
                    ) {
                        Spacer(Modifier.height(8.dp))
                        MessageBanner(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp),
                            DesignSystemR.drawable.ic_warning,
                            createOrderState.checkoutErrors
                                ?.firstOrNull { it.type == CheckoutErrorType.OTHER }
                                ?.message?.trim(),
                            MaterialTheme.colorScheme.errorColor
                        )
                    }
                }
            }
        }

        // With no purchase summary yet, the total shown is an empty string.
        ConfirmOrderBottomView(
            totalAmount = createOrderState.uiPurchaseSummary?.totalAmount ?: "",
            isCtaButtonLoading = createOrderState.isLoading,
            isConfirmOrderLoading = createOrderState.isConfirmOrderLoading,
            onConfirmOrderClicked = onConfirmOrderClicked,
            isSamsungPayAvailable = createOrderState.paymentMethods.any {
                // Samsung Pay counts as available if any payment method has the SAMSUNG_PAY type,
                // whichever method is selected.
                it.type == PaymentMethodType.SAMSUNG_PAY
            },
            samsungPayRequest = createOrderState.samsungPayRequest,
            nativePaymentData = createOrderState.nativePaymentData,
            showNativePaymentSheet = createOrderState.showNativePaymentSheet,
            onSamsungPaySuccess = onSamsungPaySuccess,
            onShowNativePaymentSheetHandled = onShowNativePaymentSheetHandled,
            onNativePaymentError = oNativePaymentError
        )

        // Location permission prompt
        if (createOrderState.isAskForPermissions) {
            // A granted permission triggers a current-location request, while the second callback
            // does nothing on denial.
            RequestLocationPermission(
                { onGetCurrentLocationClicked() },
                {}
            )
        }

        // Location settings prompt
        if (createOrderState.locationSettingsError != null &&
            createOrderState.locationSettingsError is ResolvableApiException
        ) {
            // Only a ResolvableApiException gets a settings prompt. Any other location settings
            // error is not shown on this screen.
            LocationSettingsPrompt(
                createOrderState.locationSettingsError,
                { onGetCurrentLocationClicked() },
                {}
            )
        }
    }

    // Delivery address sheet
    if (isShowAddAddressSheet) {
        // The sheet stays composed only while this flag is true. DeliveryAddressSheetContent can
        // also change the flag through its callback.
        PikModalBottomSheet(addAddressSheetState, { isShowAddAddressSheet = false }) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .imePadding()
            ) {
                SheetHeader(
                    {
                        // hide() animates the sheet away, and invokeOnCompletion runs whether the
                        // hide finished or was cancelled. The flag is cleared only when the sheet
                        // is really no longer visible. If a concurrent show() cancelled the hide,
                        // the sheet stays composed instead of vanishing while visible.
                        scope.launch { addAddressSheetState.hide() }.invokeOnCompletion {
                            if (!addAddressSheetState.isVisible) {
                                isShowAddAddressSheet = false
                            }
                        }
                    },
                    stringResource(R.string.delivery_location),
                    MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.height(28.dp))
                DeliveryAddressSheetContent(
                    createOrderState,
                    { isShowAddAddressSheet = it },
                    { onMapClicked(it) },
                    { onMyLocationButtonClicked() },
                    { onAddressClicked(it) }
                )
            }
        }
    }

    // Gift order sheet
    if (isShowGiftSheet) {
        PikModalBottomSheet(
            giftSheetState,
            {
                // Unlike the other sheets, a dismiss request on the gift sheet animates the hide
                // before clearing the flag. The other sheets set their flag to false directly in
                // onDismissRequest.
                scope.launch { giftSheetState.hide() }.invokeOnCompletion {
                    if (!giftSheetState.isVisible) {
                        isShowGiftSheet = false
                    }
                }
            }
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .imePadding()
            ) {
                SheetHeader(
                    {
                        // Confirming the gift is reported before the hide starts, so the state is
                        // updated even if the hide is cancelled and the sheet stays open.
                        onConfirmGiftClicked()
                        scope.launch { giftSheetState.hide() }.invokeOnCompletion {
                            if (!giftSheetState.isVisible) {
                                isShowGiftSheet = false
                            }
                        }
                    },
                    stringResource(R.string.gift_details),
                    MaterialTheme.typography.titleLarge,
                    showDivider = true
                )
                Spacer(Modifier.height(28.dp))
                GiftOrderSheet(
                    createOrderState.createOrderRequest.giftState.recipientName,
                    createOrderState.createOrderRequest.giftState.recipientPhone,
                    createOrderState.createOrderRequest.giftState.giftMessage,
                    createOrderState.createOrderRequest.giftState.senderName,
                    createOrderState.createOrderRequest.giftState.selectedGiftType,
                    createOrderState.createOrderRequest.giftState.isAnonymous,
                    createOrderState.showGiftWrapping,
                    createOrderState.createOrderRequest.giftState.isGiftWrapping,
                    createOrderState.giftWrappingFee,
                    createOrderState.isGiftLoading,
                    createOrderState.createOrderRequest.giftState.isRecipientLocation,
                    createOrderState.mapState.location,
                    createOrderState.recipientAddressName,
                    createOrderState.recipientAddressDetails,
                    createOrderState.createOrderRequest.giftState.isRecipientNameError,
                    createOrderState.createOrderRequest.giftState.isRecipientPhoneError,
                    createOrderState.createOrderRequest.giftState.isSenderNameError,
                    { onSetGiftRecipientName(it) },
                    { onSetGiftRecipientPhone(it) },
                    { onSetGiftMessage(it) },
                    { onSetGiftSenderName(it) },
                    { onToggleAnonymousGift() },
                    { onToggleGiftWrapping() },
                    { onToggleGiftRecipientLocation() },
                    { onSetRecipientAddressName(it) },
                    { onSetRecipientAddressDetails(it) },
                    createOrderState.mapState,
                    createOrderState.deliveryAddressDetails,
                    createOrderState.isLocationEnabled,
                    { onGetCurrentLocationClicked() },
                    { onMapClicked(it) },
                    {
                        // This is the same confirm-then-hide sequence as the header action, so
                        // confirming from the sheet body and from the header behave identically.
                        onConfirmGiftClicked()
                        scope.launch { giftSheetState.hide() }.invokeOnCompletion {
                            if (!giftSheetState.isVisible) {
                                isShowGiftSheet = false
                            }
                        }
                    }
                )
            }
        }
    }

    // Order time sheet
    if (isShowSelectorSheet) {
        PikModalBottomSheet(selectorSheetState, { isShowSelectorSheet = false }) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .imePadding()
            ) {
                SheetHeader(
                    {
                        scope.launch { selectorSheetState.hide() }.invokeOnCompletion {
                            if (!selectorSheetState.isVisible) {
                                isShowSelectorSheet = false
                            }
                        }
                    },
                    stringResource(R.string.order_time),
                    MaterialTheme.typography.titleMedium,
                    showDivider = true
                )
                Spacer(Modifier.height(18.dp))
                OrderTimeSheetContent(
                    createOrderState.scheduleDay,
                    createOrderState.intervalData,
                    { onDateChange(it) },
                    { onTimeChange(it) },
                    {
                        // The chosen date and time are confirmed before the sheet hides. The flag
                        // is cleared only once the sheet is no longer visible.
                        onConfirmDateTimeButtonClicked()
                        scope.launch { selectorSheetState.hide() }.invokeOnCompletion {
                            if (!selectorSheetState.isVisible) {
                                isShowSelectorSheet = false
                            }
                        }
                    }
                )
            }
        }
    }

    // Payment method sheet
    if (isShowPaymentSheet) {
        PikModalBottomSheet(paymentSheetState, { isShowPaymentSheet = false }) {
            // The list is copied into an array because PaymentMethodScreen takes an Array.
            PaymentMethodScreen(
                createOrderState.paymentMethods.toTypedArray(),
                {
                    // Closing the payment sheet reports nothing to the caller. It only animates
                    // the hide and clears the flag once the sheet is no longer visible.
                    scope.launch { paymentSheetState.hide() }.invokeOnCompletion {
                        if (!paymentSheetState.isVisible) {
                            isShowPaymentSheet = false
                        }
                    }
                },
                {
                    // The selection is reported before the hide animation, so the chosen payment
                    // method is applied even if the sheet ends up staying open.
                    onPaymentMethodSelected(it)
                    scope.launch { paymentSheetState.hide() }.invokeOnCompletion {
                        if (!paymentSheetState.isVisible) {
                            isShowPaymentSheet = false
                        }
                    }
                },
                {
                    // The add-card callback fires first, then the sheet hides. The flag stays set
                    // if the hide is cancelled and the sheet remains visible.
                    onAddCardClicked()
                    scope.launch { paymentSheetState.hide() }.invokeOnCompletion {
                        if (!paymentSheetState.isVisible) {
                            isShowPaymentSheet = false
                        }
                    }
                }
            )
        }
    }
}
