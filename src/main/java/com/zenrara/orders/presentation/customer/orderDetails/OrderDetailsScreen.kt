/*
 * Shows one customer order's details and turns flags in the order details state into navigation,
 * activity launches and sheets. Most of these effects send a "handled" action back to the view
 * model right after they act. The screen collects state from two view models and registers two
 * activity result launchers, one for adding a card and one for the payment page. It passes the
 * caller handlers for CVV and payment method results. Resume and pause switch the details refresh
 * on and off, and OrderDetailsContent draws the loading, loaded and error states.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.LifecycleDisposableEffect
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsAction
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsState
import com.zenrara.payment.PaymentMethodScreenResult
import com.zenrara.payment.presentation.AddCardActivity
import com.zenrara.payment.presentation.PaymentActivity
import com.zenrara.payment.presentation.PaymentViewModel
import com.zenrara.payment.presentation.data.CardsListState
import com.zenrara.payment.presentation.data.CardsEvent

/**
 * onCvvSet and onPaymentMethodSet are called on every recomposition with a handler; the caller
 * keeps it and calls it later with the result from its own screen.
 */
@Composable
fun OrderDetailsScreen(
    navigator: CustomerOrdersView,
    viewModel: OrderCustomerDetailsViewModel,
    paymentViewModel: PaymentViewModel,
    orderId: Long,
    onCvvSet: ((cvv: String?) -> Unit) -> Unit,
    onPaymentMethodSet: ((PaymentMethodScreenResult) -> Unit) -> Unit,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // Until the first emission the effects see an empty OrderDetailsState; they read .value when
    // they run, so they act on the latest state, not the one captured at launch.
    val orderDetailsViewState = viewModel.state.collectAsState(initial = OrderDetailsState())
    val paymentState = paymentViewModel.cardsStateFlow.collectAsState(initial = CardsListState())

    // A RESULT_OK result goes to both view models; any other result code only cancels on the
    // payment side (see onAddCardResult).
    val addCardLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        onAddCardResult(paymentViewModel, viewModel, result)
    }
    // The result is ignored, so any result code, including cancel, sends
    // OnFollowPaymentUrlHandled.
    val paymentMethodRedirect = androidx.activity.compose.rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) {
        onPaymentActivityResult(viewModel)
    }

    // Hand the caller the handlers for the CVV and payment method screen results
    onCvvSet(remember(viewModel) { { cvv: String? -> onCvvResult(viewModel, cvv) } })
    // The handler reads state.value when it is called, so a choice made later is resolved against
    // the payment methods loaded at that time.
    onPaymentMethodSet(
        remember(paymentViewModel, viewModel, orderDetailsViewState) {
            { result: PaymentMethodScreenResult ->
                handlePaymentMethodResult(paymentViewModel, viewModel, orderDetailsViewState, result)
            }
        },
    )

    // Initialize the screen
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // The order is requested only when no data, error or auth exception is held yet. If this
        // effect runs again while the view model already has a result, no second request is sent.
        if (orderDetailsViewState.value.data == null && orderDetailsViewState.value.error == null &&
            orderDetailsViewState.value.authException == null
        ) {
            viewModel.onEvent(
                OrderDetailsAction.GetOrderById(orderId),
            )
        }
    }

    // Runs each time addCard changes; a non-null value opens AddCardActivity with its three URLs
    // and then tells the payment view model the click was taken.
    androidx.compose.runtime.LaunchedEffect(paymentState.value.addCard) {
        paymentState.value.addCard?.let {
            val intent = android.content.Intent(context, AddCardActivity::class.java)
            intent.putExtra("paymentUrl", it.redirectUrl)
            intent.putExtra("successUrl", it.successUrl)
            intent.putExtra("failUrl", it.failUrl)
            addCardLauncher.launch(intent)
            paymentViewModel.onEvent(
                CardsEvent.OnAddCardClickHandled,
            )
        }
    }

    // paymentUrls may be null, in which case all three extras are put as null.
    // OnFollowPaymentUrlHandled is sent here right after launch and again when the activity
    // returns.
    androidx.compose.runtime.LaunchedEffect(orderDetailsViewState.value.followPaymentUrl) {
        if (orderDetailsViewState.value.followPaymentUrl) {
            val paymentUrls = orderDetailsViewState.value.paymentUrls
            paymentMethodRedirect.launch(
                android.content.Intent(
                    context,
                    PaymentActivity::class.java,
                ).apply {
                    putExtra("paymentUrl", paymentUrls?.redirectUrl)
                    putExtra("successUrl", paymentUrls?.successUrl)
                    putExtra("failUrl", paymentUrls?.failUrl)
                },
            )
            viewModel.onEvent(OrderDetailsAction.OnFollowPaymentUrlHandled)

        }
    }

    // No handled action is sent here; the CVV flow ends through onCvvResult. With no selected
    // payment method nothing is shown.
    androidx.compose.runtime.LaunchedEffect(orderDetailsViewState.value.showCvv) {
        if (orderDetailsViewState.value.showCvv) {
            // The last four characters of cardNo are passed as a number, or 0 when they are not
            // digits. For example, "...0042" passes 42.
            orderDetailsViewState.value.selectedPaymentMethod?.let { card ->
                navigator.showPagination(card.cvvDigits, card.cardNo.orEmpty().takeLast(4).toIntOrNull() ?: 0)
            }
        }
    }

    androidx.compose.runtime.LaunchedEffect(orderDetailsViewState.value.showOrderCancellationSheet) {
        if (orderDetailsViewState.value.showOrderCancellationSheet) {
            // The order id goes to onOrderReordered, and the sheet flag is then dismissed through
            // the view model.
            navigator.onOrderReordered(orderId)
            viewModel.onEvent(OrderDetailsAction.OnCancelOrderSheetDismiss)
        }
    }


    androidx.compose.runtime.LaunchedEffect(orderDetailsViewState.value.navigateToBranch) {
        // The value, named cartId here, is passed to showOrderDetails.
        orderDetailsViewState.value.navigateToBranch?.let { cartId ->
            navigator.showOrderDetails(cartId)
            viewModel.onEvent(OrderDetailsAction.OnBranchClickHandled)
        }
    }

    androidx.compose.runtime.LaunchedEffect(orderDetailsViewState.value.navigateToInvoice) {
        // A blank address opens nothing, but OnInvoiceClickHandled is still sent, so the flag is
        // cleared either way.
        orderDetailsViewState.value.navigateToInvoice?.let { address ->
            address.takeIf { it.isNotBlank() }?.let { url ->
                context.startActivity(
                    android.content.Intent(android.content.Intent.ACTION_VIEW)
                        .setData(android.net.Uri.parse(url)),
                )
            }
            // Sent whenever navigateToInvoice is non-null, whether or not a viewer was started.
            viewModel.onEvent(OrderDetailsAction.OnInvoiceClickHandled)
        }
    }

    androidx.compose.runtime.LaunchedEffect(orderDetailsViewState.value.navigateToTrackOrder) {
        if (orderDetailsViewState.value.navigateToTrackOrder != null) {
            navigator.onOrderSelected(orderDetailsViewState.value.navigateToTrackOrder!!)
            viewModel.onEvent(OrderDetailsAction.OnTrackOrderClickHandled)
        }
    }

    androidx.compose.runtime.LaunchedEffect(orderDetailsViewState.value.navigateToProduct) {
        if (orderDetailsViewState.value.navigateToProduct != null) {
            val orderTrackingArgument = orderDetailsViewState.value.navigateToProduct
            orderTrackingArgument?.let {
                // The if has no braces and covers only the navigation call. A blank productId
                // skips navigation, while OnProductClickHandled is always sent.
                if (it.productId.isNotBlank())
                    navigator.showOrderTracking(it.branchId, it.productId, it.productType)
                viewModel.onEvent(OrderDetailsAction.OnProductClickHandled)
            }
        }
    }

    // The list opens by itself once on this screen, when the order's payment methods have loaded
    // (they are asked for after the details): showPaymentList is set again on every load of the
    // details, and back or a choice from the list must not bring it again.
    var paymentListShown by rememberSaveable { mutableStateOf(false) }
    // Keyed on both values so it runs again when loading ends. For example, with showPaymentList
    // true, loading false, two methods and paymentListShown false, the list is pushed once.
    // rememberSaveable keeps paymentListShown across activity recreation.
    androidx.compose.runtime.LaunchedEffect(orderDetailsViewState.value.showPaymentList, orderDetailsViewState.value.isPaymentMethodsLoading) {
        if (orderDetailsViewState.value.showPaymentList && !orderDetailsViewState.value.isPaymentMethodsLoading &&
            orderDetailsViewState.value.paymentMethods.isNotEmpty() && !paymentListShown
        ) {
            // Set before pushing, so a later run of this effect in the same composition cannot
            // push the list a second time.
            paymentListShown = true
            pushPaymentItems(navigator, orderDetailsViewState)
        }
    }

    // Other lifecycle events are ignored; refresh is on only between resume and pause.
    LifecycleDisposableEffect { _, event ->
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            viewModel.onEvent(OrderDetailsAction.ToggleOrderDetailsRefresh(true))
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_PAUSE) {
            viewModel.onEvent(OrderDetailsAction.ToggleOrderDetailsRefresh(false))
        }
    }

    // onChangePaymentMethod pushes the list on every call and does not check or set
    // paymentListShown.
    OrderDetailsContent(
        orderDetailsViewState = orderDetailsViewState.value,
        onNavigateBack = navigator::navigateBack,
        onAuthException = { navigator.onAuthenticationFailed(orderDetailsViewState.value.authException) },
        handleOrderDetailsAction = viewModel::onEvent,
        onChangePaymentMethod = { pushPaymentItems(navigator, orderDetailsViewState) },
        onShowRedemptionInstructionsClick = { text ->
            navigator.showMessage(
                text,
            )
        },
        onShowRedeemableCodeImageClick = { text ->
            navigator.showError(
                text,
            )
        },
    )
}


/**
 * Sends the current payment methods as an array; an empty list gives an empty array.
 */
private fun pushPaymentItems(
    navigator: CustomerOrdersView,
    orderDetailsViewState: State<OrderDetailsState>,
) {
    navigator.showOrders(
        orderDetailsViewState.value.paymentMethods.toTypedArray(),
    )
}

/**
 * Stateless apart from the loading flag: it draws from the given state and reports user actions
 * through the callbacks.
 */
@Composable
fun OrderDetailsContent(
    orderDetailsViewState: OrderDetailsState,
    onNavigateBack: () -> Unit,
    onAuthException: @Composable () -> Unit,
    handleOrderDetailsAction: (OrderDetailsAction) -> Unit,
    onChangePaymentMethod: () -> Unit,
    onShowRedemptionInstructionsClick: (redemptionInstructionsText: String) -> Unit,
    onShowRedeemableCodeImageClick: (redemptionCodeImagePath: String) -> Unit,
) {

    // Despite its name, true means the loading indicator is shown (see the crossfade below). It
    // starts true, so the first frame shows the indicator.
    val contentVisible = rememberSaveable { mutableStateOf(true) }

    // Recomputed only when isLoading changes. With isLoading true, no data, no error and no auth
    // exception it becomes true; once isLoading turns false it becomes false. A change to data or
    // error alone does not update it.
    LaunchedEffect(orderDetailsViewState.isLoading) {
        contentVisible.value = orderDetailsViewState.error == null
                && orderDetailsViewState.authException == null && orderDetailsViewState.data == null && orderDetailsViewState.isLoading
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        // The loaded branch draws content only when data is non-null. When nothing is loading and
        // there is no data, only the banners below can appear.
        PikCrossfade(targetState = contentVisible.value) { loading ->
            if (loading) {
                ShowLoadingIndicator()
            } else {
                orderDetailsViewState.data?.let { data ->
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // The title is a string resource formatted with the order id as text.
                        pikAppBar(
                            showBackButton = true,
                            title = stringResource(R.string.order_details_title, data.orderId.toString()),
                            onBackClick = onNavigateBack,
                        )
                        // Each item callback passes on only that item's redemption text or image
                        // path.
                        OrderDetailsLayout(
                            viewSate = orderDetailsViewState,
                            handleEvent = handleOrderDetailsAction,
                            onChangePaymentMethod = onChangePaymentMethod,
                            onShowRedemptionInstructionsClick = { onShowRedemptionInstructionsClick(it.redemptionInstructions) },
                            onShowRedeemableCodeImageClick = { onShowRedeemableCodeImageClick(it.redeemableCodeImage) },
                        )
                    }

                }
            }
            // Drawn in both crossfade branches, so an auth failure is handled even while the
            // indicator shows.
            if (orderDetailsViewState.authException != null) {
                onAuthException()
            }

            // The banner's retry and dismiss actions come from the error object itself.
            orderDetailsViewState.error?.let { error ->
                ErrorBanner(
                    error.message,
                    error.onRetry,
                    error.onDismiss,
                )
            }
        }
    }
}

/**
 * On success both view models are told that adding the card finished; otherwise only the payment
 * view model gets a cancel.
 */
private fun onAddCardResult(
    paymentModel: PaymentViewModel,
    model: OrderCustomerDetailsViewModel,
    result: androidx.activity.result.ActivityResult,
) {
    if (result.resultCode == android.app.Activity.RESULT_OK)
        // also runs the order details event only after the payment event has been sent, so the
        // payment side is notified first.
        paymentModel.onEvent(CardsEvent.OnAddCardFinished).also {
            model.onEvent(OrderDetailsAction.OnAddCardFinished)
        }
    else
        paymentModel.onEvent(CardsEvent.OnAddCardCancelled)
}

private fun onPaymentActivityResult(
    model: OrderCustomerDetailsViewModel,
) {
    // Sent whatever the activity returned.
    model.onEvent(OrderDetailsAction.OnFollowPaymentUrlHandled)
}

/**
 * A null CVV means the sheet was closed without input and is sent as a dismiss; any non-null
 * string, even an empty one, is sent as SetCvv.
 */
private fun onCvvResult(model: OrderCustomerDetailsViewModel, cvv: String?) {
    if (cvv != null)
        model.onEvent(OrderDetailsAction.SetCvv(cvv))
    else model.onEvent(OrderDetailsAction.OnDismissCvvSheet)
}

private fun handlePaymentMethodResult(
    paymentModel: PaymentViewModel,
    model: OrderCustomerDetailsViewModel,
    state: State<OrderDetailsState>,
    it: PaymentMethodScreenResult,
) {
    // Adding a new card only sends OnAddCardClicked(null) to the payment view model; the order
    // itself is not touched.
    when (it) {
        PaymentMethodScreenResult.AddNewCard ->
            paymentModel.onEvent(
                CardsEvent.OnAddCardClicked(null),
            )

        is PaymentMethodScreenResult.SelectNewPaymentMethod -> {
            // The chosen result is turned into a UI payment method against the current list before
            // being set on the order.
            model.onEvent(
                OrderDetailsAction.SetPaymentMethod(
                    it.asUiPaymentMethod(
                        state.value.paymentMethods,
                    ),
                ),
            )
        }
    }
}
