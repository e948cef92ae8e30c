/*
 * Builds the customer checkout screen and connects it to two view models: CreateOrderViewModel
 * holds the order being confirmed, and PaymentViewModel holds the saved-card list. The first
 * ConfirmOrderContent collects both state flows once per recomposition. It runs effects that start
 * the payment and add-card activities and request the CVV step. It then hands the second,
 * stateless ConfirmOrderContent one lambda per user action, each turned into a CreateOrderAction
 * or CardsEvent by a small private handler. What is drawn depends only on CreateOrderState plus
 * four local flags that open bottom sheets. Several one-shot requests in the state are
 * acknowledged back with a Handled action right after they are acted on, and activity results
 * return through two launchers.
 */
@file:JvmName("ConfirmOrderScreenKt")

package com.zenrara.orders.presentation.customer.confirmOrder

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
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
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.MessageBanner
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.divider
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.ui.common.LifecycleDisposableEffect
import com.zenrara.core.ui.common.ShowLocationServicesPrompt
import com.zenrara.core.ui.common.GrantLocationPermission
import com.zenrara.core.ui.common.components.sheet.SheetHeader
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.orders.R
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.domain.model.customer.CheckoutErrorType
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.confirmOrder.components.AddressInfo
import com.zenrara.orders.presentation.customer.confirmOrder.components.CheckoutSection
import com.zenrara.orders.presentation.customer.confirmOrder.components.ConfirmOrderBottomView
import com.zenrara.orders.presentation.customer.confirmOrder.components.CouponSection
import com.zenrara.orders.presentation.customer.confirmOrder.components.DeliveryAddress
import com.zenrara.orders.presentation.customer.confirmOrder.components.GiftOrderView
import com.zenrara.orders.presentation.customer.confirmOrder.components.GlobalShippingSection
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderCartItem
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderTimeButtons
import com.zenrara.orders.presentation.customer.confirmOrder.components.OrderTime
import com.zenrara.orders.presentation.customer.confirmOrder.components.PaymentMethod
import com.zenrara.orders.presentation.customer.confirmOrder.components.PurchaseSummary
import com.zenrara.orders.presentation.customer.confirmOrder.components.WalletBalance
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.UiProductItem
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem
import com.zenrara.orders.presentation.customer.createOrder.data.UiOrderType
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.SamsungPayResponse
import com.zenrara.payment.presentation.PaymentMethodContent
import com.zenrara.payment.presentation.PaymentViewModel
import com.zenrara.payment.presentation.data.CardsEvent
import com.zenrara.payment.presentation.data.CardsListState
import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readBooleanState(k1: MutableState<Boolean>) = k1.value

private fun writeBooleanState(k1: MutableState<Boolean>, z1: Boolean) {
    k1.value = z1
}

/**
 * Stateful entry point. It obtains the payment view model, collects both flows, registers the CVV
 * and lifecycle hooks, and maps every callback of the stateless overload to a view-model event.
 * orderId is sent as the cart id only on ON_CREATE, and a non-null note is sent as the order notes
 * each time note changes.
 */
@Composable
fun ConfirmOrderContent(
    orderNavigator: CustomerOrdersView,
    viewModel: CreateOrderViewModel,
    orderId: Long?,
    note: String?,
    onCheckoutSettled: ((String) -> Unit) -> Unit,
) {
    /** Payment ViewModel *******************************************************************************/
    val context = androidx.compose.ui.platform.LocalContext.current
    // viewModel() returns the instance already stored for the current owner when one exists; the
    // factory runs only when none is stored, so PaymentViewModel() is built at most once per
    // owner, not on each recomposition.
    val paymentViewModel: PaymentViewModel = viewModel<PaymentViewModel>(
        factory = object : androidx.lifecycle.ViewModelProvider.Factory {
            // The cast is unchecked because create is generic in T. It holds because this factory
            // is only reached through the explicit viewModel<PaymentViewModel> call above.
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
                return PaymentViewModel() as T
            }
        }
    )
    // The initial value lets the first frame draw a default CreateOrderState before the flow
    // emits. Reading .value here gives the rest of this function one snapshot per recomposition,
    // which the shipping-detail lambdas below capture.
    val state = viewModel.state.collectAsState(initial = CreateOrderState()).value
    // The same one-snapshot read for the card list; only its addCard field is used in this
    // function.
    val paymentState = paymentViewModel.cardsStateFlow.collectAsState(initial = CardsListState()).value
    // onCheckoutSettled is called during composition, so it receives the CVV handler again on
    // every recomposition. Each string it later passes back is forwarded unchanged as SetCvv.
    onCheckoutSettled { onCvvEntered(viewModel, it) }
    // Each lifecycle event delivered here goes, with orderId, to onLifecycleEvent, which acts only
    // on ON_CREATE with a non-null id.
    LifecycleDisposableEffect { owner, event ->
        onLifecycleEvent(viewModel, orderId, owner, event)
    }

    // Inside an effect keyed on note, so SetNotes is sent once for each new non-null note rather
    // than on every recomposition.
    LaunchedEffect(note) {
        note?.let { viewModel.handleEvent(CreateOrderAction.SetNotes(it)) }
    }

    /** Payment Launcher *******************************************************************************/
    val paymentLauncher = rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(viewModel, result)
    }

    /** Add Card Launcher *******************************************************************************/
    val addCardLauncher = rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onPaymentResult(paymentViewModel, viewModel, result)
    }

    // Keyed on the flag, so the effect restarts only when followPaymentUrl changes value. A true
    // value that stays true does not launch the activity a second time. OnFollowPaymentUrlHandled
    // is sent right after launch, before any result comes back.
    LaunchedEffect(state.followPaymentUrl) {
        if (state.followPaymentUrl) {
            val intent = android.content.Intent(
                context, com.zenrara.payment.presentation.PaymentActivity::class.java
            )
            // paymentUrls may be null; putExtra then stores a null String under the key, so the
            // activity is still launched but finds no URL there.
            intent.putExtra("paymentUrl", state.paymentUrls?.redirectUrl)
            intent.putExtra("successUrl", state.paymentUrls?.successUrl)
            intent.putExtra("failUrl", state.paymentUrls?.failUrl)
            // The result comes back in paymentLauncher's callback, which passes it to
            // handleActivityResult to choose between the success and failure actions.
            paymentLauncher.launch(intent)
            viewModel.handleEvent(CreateOrderAction.OnFollowPaymentUrlHandled)
        }
    }

    // Keyed on the addCard object itself: a new non-null value restarts the effect and starts
    // AddCardActivity with its three URLs, and null does nothing.
    LaunchedEffect(paymentState.addCard) {
        if (paymentState.addCard != null) {
            val intent = android.content.Intent(
                context, com.zenrara.payment.presentation.AddCardActivity::class.java
            )
            intent.putExtra("paymentUrl", paymentState.addCard?.redirectUrl)
            intent.putExtra("successUrl", paymentState.addCard?.successUrl)
            intent.putExtra("failUrl", paymentState.addCard?.failUrl)
            // The result goes to onPaymentResult. It notifies both view models on RESULT_OK and
            // only the payment view model on any other code.
            addCardLauncher.launch(intent)
            // OnAddCardClickHandled goes out immediately after the launch call, before the
            // add-card activity returns.
            paymentViewModel.onEvent(CardsEvent.OnAddCardClickHandled)
        }
    }

    // Runs only after loading has finished and the CVV step is requested, and does nothing while
    // no payment method is selected. The sheet shows the card's last four digits, or 0 when they
    // are not digits.
    LaunchedEffect(state.isConfirmOrderLoading, state.showCvv) {
        if (!state.isConfirmOrderLoading && state.showCvv) {
            state.selectedPaymentMethod?.let {
                // Last-four examples: a cardNo ending "1234" gives takeLast(4) "1234", which
                // becomes 1234. A null cardNo gives "" and then 0. "12ab" fails toIntOrNull and
                // gives 0. "0042" becomes 42, so a leading zero is not kept.
                orderNavigator.showPagination(
                    it.cvvDigits,
                    it.cardNo.orEmpty().takeLast(4).toIntOrNull() ?: 0
                )
            }
        }
    }

    // Binds every UI callback of the stateless overload. The shipping-detail handlers capture this
    // composition's state, so each edit is merged with the address as of the latest recomposition.
    // The back button calls the navigator's onRefresh through invokeAction, and the location row
    // calls hideLoading.
    ConfirmOrderContent(
        createOrderState = state,
        onAddCardClicked = { paymentViewModel.onEvent(CardsEvent.OnAddCardClicked(state.countryId)) },
        onDismissTamaraHint = { viewModel.handleEvent(CreateOrderAction.DismissTamaraHint) },
        onReloadPaymentButtonClicked = { viewModel.handleEvent(CreateOrderAction.OnRetryPaymentListButtonClicked) },
        onNavigateToOrderDetails = { onOrderSettled(orderNavigator, viewModel, state, it) },
        onNavigateToProduct = {
            orderNavigator.showOrderTracking(it.branchId, it.productId, it.productType)
            viewModel.handleEvent(CreateOrderAction.OnProductClickHandled)
        },
        onNavigateToOrderLocation = { orderNavigator.hideLoading() },
        onProductClicked = { viewModel.handleEvent(CreateOrderAction.OnProductClicked(it)) },
        onNowClicked = { viewModel.handleEvent(CreateOrderAction.SetNow) },
        onToggleWallet = { viewModel.handleEvent(CreateOrderAction.UseWalletBalance) },
        onApplyCoupon = { viewModel.handleEvent(CreateOrderAction.ApplyCoupon(it)) },
        onRemoveCoupon = { viewModel.handleEvent(CreateOrderAction.RemoveCoupon) },
        onConfirmOrderClicked = { viewModel.handleEvent(CreateOrderAction.ConfirmOrder) },
        onMapClicked = { viewModel.handleEvent(CreateOrderAction.SetLocation(it.latitude, it.longitude)) },
        onMyLocationButtonClicked = { viewModel.handleEvent(CreateOrderAction.GetCurrentLocation) },
        onGetCurrentLocationClicked = { viewModel.handleEvent(CreateOrderAction.GetCurrentLocation) },
        onAddressClicked = { viewModel.handleEvent(CreateOrderAction.SetAddress(it)) },
        onGiftTypeSelected = { viewModel.handleEvent(CreateOrderAction.GiftAction.SetGift) },
        onSetGiftRecipientName = { viewModel.handleEvent(CreateOrderAction.GiftAction.SetGiftRecipientName(it)) },
        onSetGiftRecipientPhone = { viewModel.handleEvent(CreateOrderAction.GiftAction.SetGiftRecipientPhone(it)) },
        onSetGiftMessage = { viewModel.handleEvent(CreateOrderAction.GiftAction.SetGiftMessage(it)) },
        onSetGiftSenderName = { viewModel.handleEvent(CreateOrderAction.GiftAction.SetGiftSenderName(it)) },
        onToggleAnonymousGift = { viewModel.handleEvent(CreateOrderAction.GiftAction.ToggleIsAnonymousGift) },
        onToggleGiftWrapping = { viewModel.handleEvent(CreateOrderAction.GiftAction.ToggleIsGiftWrapped) },
        onToggleGiftRecipientLocation = { viewModel.handleEvent(CreateOrderAction.GiftAction.ToggleGiftRecipientLocation) },
        onSetRecipientAddressName = { viewModel.handleEvent(CreateOrderAction.GiftAction.SetGiftAddressName(it)) },
        onSetRecipientAddressDetails = { viewModel.handleEvent(CreateOrderAction.GiftAction.SetGiftAddressDetails(it)) },
        onConfirmGiftClicked = { viewModel.handleEvent(CreateOrderAction.GiftAction.OnConfirmGiftClicked) },
        onDateChange = { onAddressSelected(viewModel, it) },
        onTimeChange = { onAddressEdited(viewModel, it) },
        onConfirmDateTimeButtonClicked = { onConfirmClicked(viewModel) },
        onPaymentMethodSelected = { onPaymentMethodSelected(viewModel, it) },
        onSetShippingCity = { onFirstDetailChanged(viewModel, state, it) },
        onSetShippingNeighborhood = { onSecondDetailChanged(viewModel, state, it) },
        onSetShippingStreet = { onThirdDetailChanged(viewModel, state, it) },
        onSetShippingBuildingNumber = { onFourthDetailChanged(viewModel, state, it) },
        onSetShippingPostalCode = { onFifthDetailChanged(viewModel, state, it) },
        onBackClicked = { invokeAction(orderNavigator) },
        onSamsungPaySuccess = { onSamsungPaySuccess(viewModel, it) },
        onShowNativePaymentSheetHandled = { onSubmitClicked(viewModel) },
        oNativePaymentError = { onError(viewModel, it) }
    )
}

/**
 * Wraps the CVV string unchanged in SetCvv; no length or digit check is made here.
 */
private fun onCvvEntered(viewModel: CreateOrderViewModel, cvv: String) {
    viewModel.handleEvent(CreateOrderAction.SetCvv(cvv))
}

// The cart is read when the screen is first created; coming back from the payment pages reads
// nothing again.
private fun onLifecycleEvent(viewModel: CreateOrderViewModel, cartId: Long?, owner: LifecycleOwner, event: Lifecycle.Event) {
    // A null cartId sends nothing, so the view model keeps whatever cart it already held.
    // ON_CREATE comes once per creation of the lifecycle owner, so a recreated owner sends
    // SetCartId again.
    if (event == Lifecycle.Event.ON_CREATE && cartId != null) {
        viewModel.handleEvent(CreateOrderAction.SetCartId(cartId))
    }
}

// A paid order opens its confirmation; one whose payment failed opens its details, where it can be
// paid again.
private fun onOrderSettled(navigator: CustomerOrdersView, viewModel: CreateOrderViewModel, state: CreateOrderState, orderId: Long) {
    // The Handled event is sent before either navigator call. The status test uses the state
    // captured when the lambda was built and matches only the exact, case-sensitive "Fail". Any
    // other value, including null or "fail", takes the onOrderDeleted path.
    viewModel.handleEvent(CreateOrderAction.NavigateToOrderDetailsHandled)
    if (state.paymentStatus == "Fail") navigator.updateOrderStatus(orderId, true) else navigator.onOrderDeleted(orderId)
}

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
    onProductClicked: (UiProductItem) -> Unit,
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
    onDateChange: (UiScheduleDay) -> Unit,
    onTimeChange: (UiScheduleDay.UiScheduleTime) -> Unit,
    onConfirmDateTimeButtonClicked: () -> Unit,
    onPaymentMethodSelected: (UiPaymentMethod) -> Unit,
    onSetShippingCity: (String) -> Unit,
    onSetShippingNeighborhood: (String) -> Unit,
    onSetShippingStreet: (String) -> Unit,
    onSetShippingBuildingNumber: (String) -> Unit,
    onSetShippingPostalCode: (String) -> Unit,
    onBackClicked: () -> Unit,
    onSamsungPaySuccess: (SamsungPayResponse) -> Unit,
    onShowNativePaymentSheetHandled: () -> Unit,
    oNativePaymentError: (String?) -> Unit
) {
    // A coroutine scope that survives recompositions. It runs the suspending show() and hide()
    // calls on sheet states from click handlers, which cannot suspend themselves.
    val scope = rememberCoroutineScope()

    // Delivery address (map) sheet state
    var isShowAddAddressSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes this sheet, like the three below, open to full height with no
    // half-height stop.
    val addAddressSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Order time sheet state
    var isShowSelectorSheet by remember { mutableStateOf(false) }
    // Each sheet pairs a boolean, which decides whether the sheet is in composition at all, with a
    // SheetState that drives its animation. The close paths below clear the boolean only after
    // hide() completes, so the sheet animates out before it is removed.
    val selectorSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Payment method sheet state
    var isShowPaymentSheet by remember { mutableStateOf(false) }
    val paymentSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Gift order sheet state
    var isShowGiftSheet by remember { mutableStateOf(false) }
    val giftSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The title is confirm_order when isCheckoutV2 is set and order_details otherwise.
        pikAppBar(
            showBackButton = true,
            title = stringResource(
                when{
                    createOrderState.isCheckoutV2 -> R.string.confirm_order; else -> R.string.order_details},
            ),
            onBackClick = { onBackClicked() },
        )

        // weight(1f) gives this scrolling column all the height left after the app bar and
        // ConfirmOrderBottomView, so the bottom view stays pinned while the sections scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Only the first true branch runs: loading hides an error, and an error hides any
            // pending navigation. The sections after this block are drawn in every case, including
            // while loading.
            when {
                createOrderState.isLoading -> {
                    ShowLoadingIndicator()
                }

                createOrderState.error != null -> {
                    ErrorBanner(
                        message = createOrderState.error?.message,
                        onRetry = createOrderState.error?.onRetry,
                        onDismiss = createOrderState.error?.onDismiss,
                    )
                }

                // The navigation callbacks are invoked from composition itself, so they run on
                // every recomposition while the field stays non-null. onOrderSettled sends
                // NavigateToOrderDetailsHandled before navigating.
                createOrderState.navigateToOrderDetails != null -> {
                    onNavigateToOrderDetails(createOrderState.navigateToOrderDetails!!)
                }
                createOrderState.navigateToProduct != null -> {
                    onNavigateToProduct(createOrderState.navigateToProduct!!)
                }
            }

            // DELIVERY and GIFT share one layout and PICKUP uses a lighter one; an order type not
            // listed here draws neither a time nor a location section.
            when (createOrderState.createOrderRequest.orderType) {
                UiOrderType.DELIVERY, UiOrderType.GIFT -> {
                    // Global shipping replaces the time-and-gift block with the shipping form. The
                    // location section further down still depends on showAddressSection alone.
                    if (createOrderState.isGlobalShipping) {
                        // Delivery address header
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(DesignSystemR.drawable.ic_location),
                                contentDescription = "",
                                tint = MaterialTheme.colorScheme.onSurface,
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = stringResource(R.string.delivery_address),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        // The shipping form's five setters each reach one of the on…DetailChanged
                        // handlers, which resend the whole address with one field replaced.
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
                                // The schedule label is passed twice. A null or empty
                                // scheduleTimeString falls back to the now string, so "" shows the
                                // now text and any non-empty label is shown as is. A null
                                // storeName is passed as an empty string.
                                OrderTimeButtons(
                                    createOrderState.isNowAvailable,
                                    createOrderState.isNowSelected,
                                    createOrderState.isScheduledAvailable,
                                    createOrderState.isScheduled,
                                    createOrderState.scheduleTimeString?.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.now),
                                    { onNowClicked() },
                                    { isShowSelectorSheet = true },
                                    createOrderState.storeName ?: "",
                                    createOrderState.scheduleTimeString?.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.now)
                                )
                                // Validation banners appear only once showCheckoutError is set,
                                // and each section shows only the first issue of its own
                                // CheckoutErrorType, trimmed. A null validationIssues list counts
                                // as no issue, because any{} on null yields null, which is not ==
                                // true.
                                if (createOrderState.showCheckoutError &&
                                    createOrderState.validationIssues?.any { it.type == CheckoutErrorType.TIME } == true
                                ) {
                                    Spacer(Modifier.height(8.dp))
                                    MessageBanner(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp),
                                        DesignSystemR.drawable.ic_warning,
                                        createOrderState.validationIssues
                                            ?.firstOrNull { it.type == CheckoutErrorType.TIME }
                                            ?.message?.trim(),
                                        MaterialTheme.colorScheme.negativeContent
                                    )
                                }
                                // The gift selector is drawn only when gifting is available and is
                                // passed that same flag as its enabled value.
                                if (createOrderState.isGiftAvailable) {
                                    Spacer(Modifier.height(8.dp))
                                    PikSelector(
                                        Modifier.fillMaxWidth(),
                                        createOrderState.isGiftSelected,
                                        createOrderState.isGiftAvailable,
                                        {
                                            // Sends the gift-type action first, then adds the gift
                                            // sheet to composition through its flag and animates
                                            // it open with show().
                                            onGiftTypeSelected()
                                            isShowGiftSheet = true
                                            scope.launch { giftSheetState.show() }
                                        }
                                    ) {
                                        Text(text = stringResource(R.string.send_as_gift))
                                    }
                                    if (createOrderState.showCheckoutError &&
                                        createOrderState.validationIssues?.any { it.type == CheckoutErrorType.GIFT } == true
                                    ) {
                                        Spacer(Modifier.height(8.dp))
                                        MessageBanner(
                                            Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 12.dp),
                                            DesignSystemR.drawable.ic_warning,
                                            createOrderState.validationIssues
                                                ?.firstOrNull { it.type == CheckoutErrorType.GIFT }
                                                ?.message?.trim(),
                                            MaterialTheme.colorScheme.negativeContent
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Shared by delivery and gift orders. A null shortAddressText or
                    // addressMessage becomes an empty string, and tapping the address calls
                    // onNavigateToOrderLocation.
                    if (createOrderState.showAddressSection) {
                        CheckoutSection(stringResource(R.string.delivery_location)) {
                            Column {
                                AddressInfo(
                                    createOrderState.createOrderLocationType,
                                    createOrderState.shortAddressText ?: "",
                                    createOrderState.fullAddressText ?: "",
                                    createOrderState.showAddressMessage,
                                    createOrderState.addressMessage ?: "",
                                    { onNavigateToOrderLocation() }
                                )
                                if (createOrderState.showCheckoutError &&
                                    createOrderState.validationIssues?.any { it.type == CheckoutErrorType.LOCATION } == true
                                ) {
                                    Spacer(Modifier.height(8.dp))
                                    MessageBanner(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp),
                                        DesignSystemR.drawable.ic_warning,
                                        createOrderState.validationIssues
                                            ?.firstOrNull { it.type == CheckoutErrorType.LOCATION }
                                            ?.message?.trim(),
                                        MaterialTheme.colorScheme.negativeContent
                                    )
                                }
                            }
                        }
                    }
                }

                // Pickup's time section has no header click and no gift selector. Its location row
                // shows storeName where delivery shows shortAddressText.
                UiOrderType.PICKUP -> {
                    // Pickup time section
                    if (createOrderState.showDeliverySection) {
                        CheckoutSection(stringResource(R.string.order_time)) {
                            Column {
                                OrderTimeButtons(
                                    createOrderState.isNowAvailable,
                                    createOrderState.isNowSelected,
                                    createOrderState.isScheduledAvailable,
                                    createOrderState.isScheduled,
                                    createOrderState.scheduleTimeString?.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.now),
                                    { onNowClicked() },
                                    { isShowSelectorSheet = true },
                                    createOrderState.storeName ?: "",
                                    createOrderState.scheduleTimeString?.takeIf { it.isNotEmpty() }
                                        ?: stringResource(R.string.now)
                                )
                                if (createOrderState.showCheckoutError &&
                                    createOrderState.validationIssues?.any { it.type == CheckoutErrorType.TIME } == true
                                ) {
                                    Spacer(Modifier.height(8.dp))
                                    MessageBanner(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp),
                                        DesignSystemR.drawable.ic_warning,
                                        createOrderState.validationIssues
                                            ?.firstOrNull { it.type == CheckoutErrorType.TIME }
                                            ?.message?.trim(),
                                        MaterialTheme.colorScheme.negativeContent
                                    )
                                }
                            }
                        }
                    }
                    // Pickup location section
                    if (createOrderState.showAddressSection) {
                        CheckoutSection(stringResource(R.string.pickup_location)) {
                            AddressInfo(
                                createOrderState.createOrderLocationType,
                                createOrderState.storeName ?: "",
                                createOrderState.fullAddressText ?: "",
                                createOrderState.showAddressMessage,
                                createOrderState.addressMessage ?: "",
                                { onNavigateToOrderLocation() }
                            )
                        }
                    }
                }
            }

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
                    // A null product list leaves the section empty. For three items, indices 0 and
                    // 1 are followed by a divider and index 2, equal to lastIndex, is not.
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
                                    color = MaterialTheme.colorScheme.divider
                                )
                            }
                        }
                    }
                }
            }

            // Payment Method Section
            val paymentText = stringResource(R.string.payment_method)
            // Clicking the header only sets isShowPaymentSheet; unlike the gift selector, no
            // show() call is made here.
            CheckoutSection(paymentText, { isShowPaymentSheet = true }) {
                Spacer(Modifier.height(8.dp))
                // The Box lets the hint row sit over the right edge of the payment column, aligned
                // CenterEnd, without taking vertical space of its own.
                Box {
                    Column {
                        PaymentMethod(createOrderState.selectedPaymentMethod)
                        // paymentErrorMessage is shown as given, without the trim the validation
                        // banners apply.
                        if (createOrderState.showPaymentError) {
                            Spacer(Modifier.height(8.dp))
                            MessageBanner(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp),
                                DesignSystemR.drawable.ic_warning,
                                createOrderState.paymentErrorMessage,
                                MaterialTheme.colorScheme.negativeContent
                            )
                        }
                        // walletEnabled both decides whether the row is drawn and is passed as the
                        // row's enabled value, so that value is always true here. A null balance
                        // is shown as an empty string.
                        if (createOrderState.walletEnabled) {
                            Spacer(Modifier.height(8.dp))
                            WalletBalance(
                                createOrderState.userWalletBalance ?: "",
                                createOrderState.isWalletBalanceUsed,
                                createOrderState.walletEnabled,
                                { onToggleWallet() }
                            )
                        }
                        if (createOrderState.showCheckoutError &&
                            createOrderState.validationIssues?.any { it.type == CheckoutErrorType.PAYMENT } == true
                        ) {
                            Spacer(Modifier.height(8.dp))
                            MessageBanner(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp),
                                DesignSystemR.drawable.ic_warning,
                                createOrderState.validationIssues
                                    ?.firstOrNull { it.type == CheckoutErrorType.PAYMENT }
                                    ?.message?.trim(),
                                MaterialTheme.colorScheme.negativeContent
                            )
                        }
                    }
                    // Tamara hint
                    if (createOrderState.showTamaraHint) {
                        // Shown while showTamaraHint is set. Tapping its close icon sends the
                        // dismiss action, and the row stays until the state clears the flag.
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
                                    // clickable sits inside composed so the remembered
                                    // MutableInteractionSource belongs to this element. indication
                                    // = null removes the ripple on tap.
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
                // Error and hint texts are passed only while their flags are set. For example,
                // isInvalidCoupon false sends a null errorText even if couponFailedMsg still holds
                // text. The applied code shown is the one stored in createOrderRequest.
                CouponSection(
                    hasCoupons = createOrderState.hasApplicableCoupons,
                    applicableCoupons = createOrderState.applicableCoupons,
                    showApplied = createOrderState.isCouponCorrect,
                    appliedText = createOrderState.createOrderRequest.couponCode,
                    showError = createOrderState.isInvalidCoupon,
                    errorText = if (createOrderState.isInvalidCoupon) createOrderState.couponFailedMsg else null,
                    showHint = createOrderState.isCouponCorrect,
                    hintText = if (createOrderState.isCouponCorrect) createOrderState.couponSuccessMsg else null,
                    isLoading = createOrderState.isCouponLoading,
                    onApply = { onApplyCoupon(it) },
                    onRemove = { onRemoveCoupon() }
                )
                PikDivider(Modifier.fillMaxWidth())
                // While loading, the spinner replaces the summary. When not loading and
                // uiPurchaseSummary is null, nothing is drawn, so the OTHER validation banner can
                // appear only when a summary exists.
                if (createOrderState.isCheckoutSummaryLoading) {
                    ShowLoadingIndicator()
                } else if (createOrderState.uiPurchaseSummary != null) {
                    PurchaseSummary(createOrderState.uiPurchaseSummary!!)
                    if (createOrderState.showCheckoutError &&
                        createOrderState.validationIssues?.any { it.type == CheckoutErrorType.OTHER } == true
                    ) {
                        Spacer(Modifier.height(8.dp))
                        MessageBanner(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp),
                            DesignSystemR.drawable.ic_warning,
                            createOrderState.validationIssues
                                ?.firstOrNull { it.type == CheckoutErrorType.OTHER }
                                ?.message?.trim(),
                            MaterialTheme.colorScheme.negativeContent
                        )
                    }
                }
            }
        }

        // totalAmount falls back to an empty string while no summary exists, and the CTA loading
        // flag follows the whole-screen isLoading rather than the confirm-order flag passed next
        // to it.
        ConfirmOrderBottomView(
            totalAmount = createOrderState.uiPurchaseSummary?.totalAmount ?: "",
            isCtaButtonLoading = createOrderState.isLoading,
            isConfirmOrderLoading = createOrderState.isConfirmOrderLoading,
            onConfirmOrderClicked = onConfirmOrderClicked,
            isSamsungPayAvailable = createOrderState.paymentMethods.any {
                // Null entries are skipped by the safe call. An empty list, or one with no entry
                // of this type, gives false and hides the native payment button.
                it?.paymentMethodType == PaymentMethodType.SAMSUNG_PAY
            },
            samsungPayRequest = createOrderState.samsungPayRequest,
            showNativePaymentSheet = createOrderState.showNativePaymentSheet,
            onSamsungPaySuccess = onSamsungPaySuccess,
            onShowNativePaymentSheetHandled = onShowNativePaymentSheetHandled,
            onNativePaymentError = oNativePaymentError
        )

        // Location permission prompt
        if (createOrderState.askForPermissions) {
            // The first callback resends GetCurrentLocation, the same action as the location
            // buttons; the second is an empty lambda, so that outcome sends nothing.
            GrantLocationPermission(
                { onGetCurrentLocationClicked() },
                {}
            )
        }

        // Location settings prompt
        if (createOrderState.exception != null &&
            createOrderState.exception is ResolvableApiException
        ) {
            // Only a ResolvableApiException, which carries a resolution the user can accept in a
            // system dialog, brings up this prompt. Any other exception value draws nothing here.
            ShowLocationServicesPrompt(
                createOrderState.exception,
                { onGetCurrentLocationClicked() },
                {}
            )
        }
    }

    // Delivery address sheet
    if (isShowAddAddressSheet) {
        // Dismissing from outside clears the flag at once. The header close button below first
        // hides the sheet and clears the flag in invokeOnCompletion only if the sheet is no longer
        // visible, so the exit animation can finish.
        PikModalBottomSheet(addAddressSheetState, { isShowAddAddressSheet = false }) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .imePadding()
            ) {
                SheetHeader(
                    {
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
                // DeliveryAddress can set the sheet's visibility flag directly. Map taps and
                // address picks reach the view model as SetLocation with the tapped latitude and
                // longitude, and as SetAddress.
                DeliveryAddress(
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
                // Unlike the other sheets, a dismiss request here also waits for hide() to finish
                // before the flag is cleared.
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
                        // The header confirm and the view's own confirm callback do the same two
                        // steps: send OnConfirmGiftClicked, then hide. The sheet closes whatever
                        // the view model makes of the gift data.
                        onConfirmGiftClicked()
                        scope.launch { giftSheetState.hide() }.invokeOnCompletion {
                            if (!giftSheetState.isVisible) {
                                isShowGiftSheet = false
                            }
                        }
                    },
                    stringResource(R.string.gift_details),
                    MaterialTheme.typography.titleLarge,
                    showIcon = true
                )
                Spacer(Modifier.height(28.dp))
                // Recipient, sender, message and flag values come from
                // createOrderRequest.giftInfo, while the address name and details come from the
                // state's name and details fields and the marker from mapState. Each setter sends
                // its matching GiftAction.
                GiftOrderView(
                    createOrderState.createOrderRequest.giftInfo.recipientName,
                    createOrderState.createOrderRequest.giftInfo.recipientPhonePrefix,
                    createOrderState.createOrderRequest.giftInfo.recipientPhone,
                    createOrderState.createOrderRequest.giftInfo.message,
                    createOrderState.createOrderRequest.giftInfo.senderName,
                    createOrderState.createOrderRequest.giftInfo.isAnonymousGift,
                    createOrderState.isGiftWrappingAvailable,
                    createOrderState.createOrderRequest.giftInfo.isGiftWrapped,
                    createOrderState.giftWrappingFee,
                    createOrderState.isCheckoutSummaryLoading,
                    createOrderState.createOrderRequest.giftInfo.isRecipientLocationKnown,
                    createOrderState.mapState.markerPosition,
                    createOrderState.name,
                    createOrderState.details,
                    createOrderState.isInvalidReceiverName,
                    createOrderState.isInvalidReceiverPhoneNo,
                    createOrderState.createOrderRequest.giftInfo.isInvalidSenderName,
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
                    createOrderState.fullAddressText,
                    createOrderState.isAddressLoading,
                    { onGetCurrentLocationClicked() },
                    { onMapClicked(it) },
                    {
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
                        // Closing from the header hides first; the flag is cleared on completion
                        // only when the sheet is really gone, the same pattern as the other
                        // sheets.
                        scope.launch { selectorSheetState.hide() }.invokeOnCompletion {
                            if (!selectorSheetState.isVisible) {
                                isShowSelectorSheet = false
                            }
                        }
                    },
                    stringResource(R.string.order_time),
                    MaterialTheme.typography.titleMedium,
                    showIcon = true
                )
                Spacer(Modifier.height(18.dp))
                // Picking a day sends SetDate and picking a time sends SetTime at once, through
                // onAddressSelected and onAddressEdited. The confirm callback then sends
                // ConfirmDateTime.
                OrderTime(
                    createOrderState.scheduleDays,
                    createOrderState.scheduleTimes,
                    { onDateChange(it) },
                    { onTimeChange(it) },
                    {
                        // ConfirmDateTime is sent before the hide animation starts, so it goes out
                        // however the hide ends.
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
            // Null entries are dropped before the array is built, matching the null-skipping check
            // used for the native payment button.
            PaymentMethodContent(
                createOrderState.paymentMethods.filterNotNull().toTypedArray(),
                {
                    scope.launch { paymentSheetState.hide() }.invokeOnCompletion {
                        if (!paymentSheetState.isVisible) {
                            isShowPaymentSheet = false
                        }
                    }
                },
                {
                    // SetPaymentMethod is sent before the hide starts, so the new method is in the
                    // state while the sheet animates away.
                    onPaymentMethodSelected(it)
                    scope.launch { paymentSheetState.hide() }.invokeOnCompletion {
                        if (!paymentSheetState.isVisible) {
                            isShowPaymentSheet = false
                        }
                    }
                },
                {
                    // Sends OnAddCardClicked with the state's countryId to the payment view model.
                    // The addCard value it produces drives the effect above that starts
                    // AddCardActivity.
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

// This file holds one section of the confirm-order screen: small state helpers
// and handlers that forward user actions to the view models.

private fun handleActivityResult(
  viewModel: CreateOrderViewModel,
  result: ActivityResult
): Unit {

  // Only RESULT_OK counts as success. RESULT_CANCELED, which an activity returns when it finishes
  // without setting a result (for example on back), and any other code are all reported as
  // OnFollowPaymentUrlFailure.
  if (result.resultCode == Activity.RESULT_OK) {
    viewModel.handleEvent(
      CreateOrderAction.OnFollowPaymentUrlSuccess
    )
  } else {
    viewModel.handleEvent(
      CreateOrderAction.OnFollowPaymentUrlFailure
    )
  }

  return Unit

}

private fun MutableState<Boolean>.getBooleanState(): Boolean {
  return value
}

private fun onAddressSelected(
  viewModel: CreateOrderViewModel,
  item: UiScheduleDay
): Unit {

  // Receives the day picked in the order time sheet, bound to onDateChange, and sends it unchanged
  // as SetDate.
  viewModel.handleEvent(
    CreateOrderAction.SetDate(
      date = item
    )
  )

  return Unit

}

private fun MutableState<Boolean>.setBooleanState(onPaymentSelected: Boolean) {
  value = onPaymentSelected
}

private fun onAddressEdited(
  viewModel: CreateOrderViewModel,
  time: UiScheduleDay.UiScheduleTime
): Unit {

  // Receives the time picked in the order time sheet, bound to onTimeChange, and sends it as
  // SetTime.
  viewModel.handleEvent(
    CreateOrderAction.SetTime(
      time = time
    )
  )

  return Unit

}

private fun MutableState<Boolean>.getBooleanStateTwo(): Boolean {
  return value
}

private fun onConfirmClicked(viewModel: CreateOrderViewModel): Unit {

  // Bound to the order time sheet's confirm button. It sends only ConfirmDateTime; the sheet is
  // hidden by the caller.
  viewModel.handleEvent(
    CreateOrderAction.ConfirmDateTime
  )

  return Unit

}

private fun MutableState<Boolean>.setBooleanStateTwo(onPaymentSelected: Boolean) {
  value = onPaymentSelected
}

private fun onPaymentMethodSelected(
  viewModel: CreateOrderViewModel,
  method: UiPaymentMethod
): Unit {

  // Forwards the chosen method unchanged as SetPaymentMethod; the payment sheet is hidden by the
  // caller afterwards.
  viewModel.handleEvent(
    CreateOrderAction.SetPaymentMethod(
      paymentMethod = method
    )
  )

  return Unit

}

private fun MutableState<Boolean>.getBooleanStateThree(): Boolean {
  return value
}

private fun onFirstDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  // Each detail handler rebuilds the whole global shipping address from the given state and swaps
  // in one field, here the city. The state must be the latest snapshot, or values changed in
  // other fields since it was read are sent back as their old values.
  viewModel.handleEvent(
    CreateOrderAction.SetGlobalShippingAddress(
      city = init,
      neighborhood = state.globalShippingAddress.neighborhood,
      street = state.globalShippingAddress.street,
      buildingNumber = state.globalShippingAddress.buildingNumber,
      postalCode = state.globalShippingAddress.postalCode
    )
  )

  return Unit

}

private fun MutableState<Boolean>.setBooleanStateThree(onPaymentSelected: Boolean) {
  value = onPaymentSelected
}

private fun onSecondDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  // Worked example: with the state holding city "A" and neighborhood "B", typing "C" sends city
  // "A", neighborhood "C", and the street, building number and postal code read from the same
  // state.
  viewModel.handleEvent(
    CreateOrderAction.SetGlobalShippingAddress(
      city = state.globalShippingAddress.city,
      neighborhood = init,
      street = state.globalShippingAddress.street,
      buildingNumber = state.globalShippingAddress.buildingNumber,
      postalCode = state.globalShippingAddress.postalCode
    )
  )

  return Unit

}

private fun invokeCallback(
  callback: () -> Unit
): Unit {

  callback.invoke()

  return Unit

}

private fun showSheet(
  booleanState: MutableState<Boolean>
): Unit {

  booleanState.setBooleanState(
    onPaymentSelected = true
  )

  return Unit

}

private fun onThirdDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  // Same rebuild with the street replaced; the other four fields come from the state captured when
  // the callback was bound.
  viewModel.handleEvent(
    CreateOrderAction.SetGlobalShippingAddress(
      city = state.globalShippingAddress.city,
      neighborhood = state.globalShippingAddress.neighborhood,
      street = init,
      buildingNumber = state.globalShippingAddress.buildingNumber,
      postalCode = state.globalShippingAddress.postalCode
    )
  )

  return Unit

}

private fun showDialog(
  booleanState: MutableState<Boolean>
): Unit {

  booleanState.setBooleanStateTwo(
    onPaymentSelected = true
  )

  return Unit

}

private fun hideDialog(
  booleanState: MutableState<Boolean>
): Unit {

  booleanState.setBooleanStateTwo(
    onPaymentSelected = false
  )

  return Unit

}

private fun onFourthDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  // The building number stays the typed string; it is not parsed or checked here.
  viewModel.handleEvent(
    CreateOrderAction.SetGlobalShippingAddress(
      city = state.globalShippingAddress.city,
      neighborhood = state.globalShippingAddress.neighborhood,
      street = state.globalShippingAddress.street,
      buildingNumber = init,
      postalCode = state.globalShippingAddress.postalCode
    )
  )

  return Unit

}

private fun hideSheet(
  booleanState: MutableState<Boolean>
): Unit {

  booleanState.setBooleanState(
    onPaymentSelected = false
  )

  return Unit

}

// Hides the sheet and, once hiding has finished, clears its visibility flag.
@OptIn(ExperimentalMaterial3Api::class)
private fun launchHideSheet(
  scope: CoroutineScope,
  state: SheetState,
  booleanState: MutableState<Boolean>
): Unit {

  scope.launch {
    state.hide()
  }.invokeOnCompletion {

    onHideSheetError(
      state = state,
      booleanState = booleanState,
      cause = it
    )

  }

  return Unit

}

private fun onFifthDetailChanged(
  viewModel: CreateOrderViewModel,
  state: CreateOrderState,
  init: String
): Unit {

  // Here the new text replaces the postal code.
  viewModel.handleEvent(
    CreateOrderAction.SetGlobalShippingAddress(
      city = state.globalShippingAddress.city,
      neighborhood = state.globalShippingAddress.neighborhood,
      street = state.globalShippingAddress.street,
      buildingNumber = state.globalShippingAddress.buildingNumber,
      postalCode = init
    )
  )

  return Unit

}

@OptIn(ExperimentalMaterial3Api::class)
private fun onHideSheetError(
  state: SheetState,
  booleanState: MutableState<Boolean>,
  cause: Throwable?
): Unit {

  if (!state.isVisible) {
    booleanState.setBooleanStateThree(
      onPaymentSelected = false
    )
  }

  return Unit

}

private fun invokeSecondCallback(
  callback: () -> Unit
): Unit {

  callback.invoke()

  return Unit

}

private fun invokeAction(
  onRefresh: CustomerOrdersView
): Unit {

  // Bound to the app bar's back button. It calls the navigator's onRefresh and sends no view-model
  // event.
  onRefresh.onRefresh()

  return Unit

}

private fun emptyAction(): Unit {
  return Unit
}

private fun onPaymentResult(
  paymentViewModel: PaymentViewModel,
  viewModel: CreateOrderViewModel,
  result: ActivityResult
): Unit {

  // On RESULT_OK the payment view model receives OnAddCardFinished first, then the order view
  // model receives its own OnAddCardFinished. Any other code sends only OnAddCardCancelled to the
  // payment view model and leaves the order state as it was.
  if (result.resultCode == Activity.RESULT_OK) {

    paymentViewModel.onEvent(
      event = CardsEvent.OnAddCardFinished
    )

    viewModel.handleEvent(
      CreateOrderAction.OnAddCardFinished
    )

  } else {

    paymentViewModel.onEvent(
      event = CardsEvent.OnAddCardCancelled
    )

  }

  return Unit

}

private fun invokeThirdCallback(
  callback: () -> Unit
): Unit {

  callback.invoke()

  return Unit

}

private fun onSamsungPaySuccess(
  model: CreateOrderViewModel,
  response: SamsungPayResponse
): Unit {

  // The native payment response is forwarded untouched as SubmitSamsungPayResponse; no field is
  // read or checked here.
  model.handleEvent(
    CreateOrderAction.SubmitSamsungPayResponse(
      samsungPayResponse = response
    )
  )

  return Unit

}

private fun emptyCallback(): Unit {
  return Unit
}

private fun onError(
  model: CreateOrderViewModel,
  message: String?,
): Unit {
  // A null message is forwarded as is, so the view model decides what to show when the native
  // payment sheet reports no text.
  model.handleEvent(
    CreateOrderAction.SetNativePaymentError(
      errorMessage = message
    )
  )
  return Unit
}

private fun onSubmitClicked(model: CreateOrderViewModel): Unit {
  // Bound to onShowNativePaymentSheetHandled. It acknowledges the showNativePaymentSheet request
  // once the bottom view has acted on it.
  model.handleEvent(CreateOrderAction.OnShowNativePaymentSheetHandled)
  return Unit
}

private fun hideCannotEditBottomSheet(
  value: MutableState<Boolean>
): Unit {
  writeBooleanState(value, false)
  return Unit
}
