/*
 * Runs the screen shown after an order is placed: a Compose UI that shows a ticking countdown with
 * a cancel action while the view model reports it visible, and an order status screen with reorder
 * and navigation actions while the order-loading state is set. State from CountdownCartViewModel
 * is read during composition and used to key LaunchedEffect blocks. These effects start a platform
 * CountDownTimer, handle cancel and place-order responses, and show errors as toasts, then call
 * the matching reset method. The private top-level functions read and write state and configure
 * NavOptionsBuilder, and the composable passes them around as lambdas.
 */
package net.fendevik.cart.countdown.presentation

import android.content.Context
import android.os.CountDownTimer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.countdown.presentation.components.CountdownIndicator
import net.fendevik.cart.countdown.presentation.state.CancelOrderState
import net.fendevik.cart.countdown.presentation.state.CountdownOrderDetailsState
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.currentFontFamily as AppFontFamily
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeColors.primaryTextColor
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.util.DurationFormatter
import net.fendevik.core.util.addCartRestaurantRoute
import net.fendevik.core.util.navigateToHome
import net.fendevik.core.util.rootRoute
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.CountdownCartScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.destinations.OrderDetailsScreenDestination
import net.fendevik.extensions.navigateBack
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.orderdetail.domain.model.OrderInfo

private fun setCountdownText(countdownText: MutableState<String>, value: String) {
    countdownText.value = value
}

/**
 * Progress starts at 1f, a full indicator, and the timer's ticks lower it toward 0.
 */
private fun createProgressState(): MutableFloatState {
    return mutableFloatStateOf(1f)
}

private fun getProgress(progress: MutableFloatState): Float {
    return progress.floatValue
}

private fun setProgress(progress: MutableFloatState, value: Float) {
    progress.floatValue = value
}

private fun getRemainingTime(remainingTime: androidx.compose.runtime.State<Long>): Long {
    return remainingTime.value
}

private fun getCartState(cartState: androidx.compose.runtime.State<CancelOrderState>): CancelOrderState {
    return cartState.value
}

private fun isVisible(visible: androidx.compose.runtime.State<Boolean>): Boolean {
    return visible.value
}

private fun getCountdownText(countdownText: MutableState<String>): String {
    return countdownText.value
}

private fun getProgressValue(progress: MutableFloatState): Float {
    return getProgress(progress)
}

/**
 * Cancels by the numeric order index, not by the screen's string orderId.
 */
private fun onItemClicked(itemId: Int, model: CountdownCartViewModel) {
    model.cancelOrder(itemId)
}

private fun getStateKey(orderStatus: String): String {
    return orderStatus
}

/**
 * The cart state update runs in a launched coroutine that is not awaited, so navigating back can
 * start before STATE_NEW_CART is stored.
 */
private fun onBackClicked(coroutineScope: CoroutineScope, navigator: DestinationsNavigator, model: CountdownCartViewModel) {
    coroutineScope.launch { model.setCartState("STATE_NEW_CART") }
    navigator.navigateBack()
}

private fun onSubmitClicked(orderId: String?, model: CountdownCartViewModel, cartRestaurant: CartRestaurant?) {
    // With a null orderId no reorder is requested, but the timeout event below is still logged.
    orderId?.let { orderId1 ->
        if (FeatureFlags.isRemoteFeature01) {
            model.reorderWithNewApi(cartId = orderId1, restaurantId = cartRestaurant?.restaurantId ?: 0)
        } else if (FeatureFlags.isRemoteFeature13) {
            if (FeatureFlags.isRemoteFeature14) {
                model.reorderWithNewApi(cartId = orderId1, restaurantId = cartRestaurant?.restaurantId ?: 0)
            } else {
                model.reorder(cartId = orderId1, restaurantId = cartRestaurant?.restaurantId ?: 0)
            }
        } else {
            model.reorder(cartId = orderId1, restaurantId = cartRestaurant?.restaurantId ?: 0)
        }
    }
    model.logReorderTimeOutEvent()
}

private fun getCountdownState(state: androidx.compose.runtime.State<CountdownOrderDetailsState>): CountdownOrderDetailsState {
    return state.value
}

private fun openRestaurantCart(
    restaurant: CartRestaurant?,
    model: CountdownCartViewModel,
    branchId: String,
    navigator: DestinationsNavigator,
    orderIndex: Int,
) {
    // With no restaurant, no navigation happens, but the rejected-reorder event is still logged.
    restaurant?.let {
        // branchId must parse as an Int, or toInt throws NumberFormatException. The three trailing
        // lambdas each receive a NavOptionsBuilder and call navigateToRestaurant,
        // navigateToRestaurantMenu and navigateToCartRoute in that order.
        navigator.addCartRestaurantRoute(
            it,
            orderIndex,
            branchId.toInt(),
            0.0,
            { navigateToRestaurant(it, navigator, this) },
            { navigateToRestaurantMenu(navigator, it, this) },
            { navigateToCartRoute(this) },
        )
    }
    model.logReorderRejectedEvent()
}

private fun navigateToRestaurant(
    restaurant: CartRestaurant,
    navigator: DestinationsNavigator,
    builder: NavOptionsBuilder,
) {
    // Grocery partners open the grocery store screen; every other partner type opens MenuScreenV2.
    // Both calls pop the back stack up to the root route.
    if (restaurant.partnerTypeId == PartnerType.Grocery) {
        navigator.navigate(
            GroceryStoreScreenDestination.route(
                storeId = restaurant.restaurantId.toString(),
            ),
        ) { navigateToHomeStart(this) }
    } else {
        navigator.navigate(
            MenuScreenV2Destination.buildRoute(
                storeId = restaurant.restaurantId.toString(),
            ),
        ) { navigateToHomeMenu(this) }
    }
}

private fun navigateToHomeStart(builder: NavOptionsBuilder) {
    builder.popUpTo(rootRoute())
}

private fun navigateToHomeMenu(builder: NavOptionsBuilder) {
    builder.popUpTo(rootRoute())
}

private fun navigateToRestaurantMenu(
    navigator: DestinationsNavigator,
    restaurant: CartRestaurant,
    builder: NavOptionsBuilder,
) {
    navigator.navigate(
        NewMenuPageDestination.createRoute(
            restaurantId = restaurant.restaurantId.toString(),
        ),
    ) { navigateToHomeFromMenuPage(this) }
}

private fun navigateToHomeFromMenuPage(builder: NavOptionsBuilder) {
    builder.popUpTo(rootRoute())
}

/**
 * Unlike the other builders, this pops only up to the old menu screen route, not to the root.
 */
private fun navigateToCartRoute(builder: NavOptionsBuilder) {
    builder.popUpTo(MenuScreenDestination.route)
}

private fun navigateBack(navigator: DestinationsNavigator) {
    navigator.navigateBack()
}

private fun navigateToHomeScreen(navigator: DestinationsNavigator) {
    navigator.navigateToHome {
        navigateToHomeRoute(this)
    }
}

private fun navigateToHomeRoute(builder: NavOptionsBuilder) {
    builder.popUpTo(rootRoute())
}

private fun handleOrderStatus(
    navigator: DestinationsNavigator,
    orderIndex: Int,
    branchId: String,
    activity: HomeActivity,
    context: Context,
    countdownState: androidx.compose.runtime.State<CountdownOrderDetailsState>,
) {
    // Details that are present with orderPendingTime of exactly 0L block navigation with an
    // unavailable toast. Null details, or any other pending time such as 120L, open the details
    // screen.
    val orderDetails = getCountdownState(countdownState).orderDetailsResponse

    orderDetails?.let { details ->
        if (details.orderPendingTime == 0L) {
            activity.showMotionToast(
                message = context.getString(R.string.order_details_unavailable),
                isSuccess = false,
            )
            return
        }
    }

    // The order id passed on is orderIndex, with status A, and the back stack is popped up to the
    // root.
    navigator.navigate(
        OrderDetailsScreenDestination.createRoute(
            OrderInfo(
                orderId = orderIndex.toString(),
                branchId = branchId,
                orderStatus = "A",
                callGameApi = FeatureFlags.isRemoteFeature45,
            ),
        ),
    ) { navigateToHomeAfterFail(this) }
}

private fun navigateToHomeAfterFail(builder: NavOptionsBuilder) {
    builder.popUpTo(rootRoute())
}

/**
 * Opens the same details route as handleOrderStatus, but with status T and no pending-time check.
 */
private fun navigateToTimedOrder(navigator: DestinationsNavigator, orderIndex: Int, branchId: String) {
    navigator.navigate(
        OrderDetailsScreenDestination.createRoute(
            OrderInfo(
                orderId = orderIndex.toString(),
                branchId = branchId,
                orderStatus = "T",
                callGameApi = FeatureFlags.isRemoteFeature45,
            ),
        ),
    ) { navigateToHomeAfterTimeout(this) }
}

private fun navigateToHomeAfterTimeout(builder: NavOptionsBuilder) {
    builder.popUpTo(rootRoute())
}

/**
 * Used when a successful reorder opens a new countdown screen. The flag decides whether the stack
 * is popped to NewMenuPageDestination or to MenuScreenDestination.
 */
private fun navigateToMenuRoute(builder: NavOptionsBuilder) {
    if (FeatureFlags.isRemoteFeature01) {
        builder.popUpTo(NewMenuPageDestination.route)
    } else {
        builder.popUpTo(MenuScreenDestination.route)
    }
}

@Composable
fun CountdownCartScreen(
    branchId: String,
    orderIndex: Int,
    navigator: DestinationsNavigator,
    orderId: String? = null,
    cartRestaurant: CartRestaurant? = null,
    restaurantId: Int? = null,
    viewModel: CountdownCartViewModel = hiltViewModel(),
) {
    // These remember the view model's State objects themselves; reading their value later in
    // composition is what makes the screen recompose on change.
    val countdownVisible = remember { viewModel.countdownFinishedState }
    val orderStatusVisible = remember { viewModel.isLoadingOrderFlow }
    val countdownState = remember { viewModel.countdownStateFlow }
    val placeOrderState = remember { viewModel.placeOrderStateFlow }
    // Read at composition time and used as effect keys, so the timer effect restarts whenever a
    // recomposition sees a new status or dismissal flag.
    val orderStatus = viewModel.orderStateFlow.value
    val restartTimer = viewModel.isOrderDismissedFlow.value

    // rememberSaveable keeps the text and the progress across activity recreation. The text starts
    // at the full timeout, formatted.
    val countdownText = rememberSaveable { mutableStateOf(DurationFormatter.formatDuration(AppConfig.timeoutMillis)) }
    val progress = rememberSaveable { createProgressState() }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val activity = LocalHomeActivity.current as HomeActivity
    // Starts at 0L, which the active checks below treat as an inactive countdown until the flow
    // emits.
    val countdownStartOrderTime = viewModel.countdownFlow.collectAsState(initial = 0L)
    val cartState = remember { viewModel.cancelOrderStateFlow }

    // Runs once when the screen enters composition: it requests order details, then starts the
    // ticker.
    LaunchedEffect(Unit) {
        viewModel.getOrderDetails(orderIndex.toString(), branchId)
        viewModel.startTicker()
    }

    LaunchedEffect(restartTimer, orderStatus) {
        // Declared outside the timer object so that onFinish, the terminal-status branch and the
        // finally block can all cancel it.
        var timer: CountDownTimer? = null
        // An empty status starts no timer, and the effect then only waits for cancellation.
        if (orderStatus.isNotEmpty()) {
            val remainingSeconds = viewModel.updateRemainingSeconds()
            // Falls back to the default duration when no remaining time is known
            var countdownMillis = AppConfig.timeoutMillis
            // Only values above 1 set the duration, so 0 or 1 keeps the default. For example, 45
            // gives 45000 ms ticking once per second, while 1 runs the full
            // AppConfig.timeoutMillis.
            if (remainingSeconds > 1L) {
                countdownMillis = remainingSeconds * 1000
            }

            timer = object : CountDownTimer(countdownMillis, 1000L) {
                override fun onFinish() {
                    // On expiry the view model is told the countdown finished, and the indicator
                    // goes back to the full formatted timeout and full progress.
                    viewModel.setCountdownFinished(true)
                    timer?.cancel()
                    setCountdownText(countdownText, DurationFormatter.formatDuration(AppConfig.timeoutMillis))
                    setProgress(progress, 1.0f)
                }

                override fun onTick(millisUntilFinished: Long) {
                    // On each tick, about once a second, cart state is refreshed through a
                    // coroutine that is not awaited.
                    coroutineScope.launch { viewModel.getCartState() }
                    // Progress is measured against the full timeout, not the duration the timer
                    // started with. With a 60000 ms timeout and 30000 ms left it is 0.5, so a
                    // countdown resumed from 45 s starts at 0.75.
                    val progressValue = millisUntilFinished.toFloat() / AppConfig.timeoutMillis.toFloat()
                    setCountdownText(countdownText, DurationFormatter.formatDuration(millisUntilFinished))
                    setProgress(progress, progressValue)
                }
            }.start()
        }

        // These statuses end the countdown: the timer just started above is cancelled at once,
        // along with the view model job.
        when (orderStatus) {
            "STATE_DELIVERED", "STATE_ACCEPTED", "STATE_TIME_OUT", "STATE_IN_WAY", "STATE_DECLINED" -> {
                timer?.cancel()
                viewModel.cancelJob()
            }
        }

        // Keeps the effect alive until its keys change or the screen leaves composition. The
        // finally block then cancels this timer, so a restarted effect does not leave the previous
        // timer ticking.
        try {
            awaitCancellation()
        } finally {
            timer?.cancel()
        }
    }

    // Keyed on the whole cancel state value, so it reruns for each new value. A response with true
    // status shows a success toast and leaves the screen; one with false status shows nothing. In
    // both cases the state is reset.
    LaunchedEffect(getCartState(cartState)) {
        val cartResponse = getCartState(cartState).cancelOrderResponse
        if (cartResponse != null) {
            if (cartResponse.status) {
                activity.showMotionToast(
                    title = activity.getString(R.string.order_cancelled_title),
                    message = cartResponse.message,
                    isSuccess = true,
                )
                navigator.navigateBack()
            }
            viewModel.resetCancelOrderState()
        }

        val cartError = getCartState(cartState).error
        if (cartError != null) {
            // Unauthorized errors get a fixed message. Any other error is mapped by
            // toErrorMessage; a null mapping shows no toast, but the state is still reset.
            if (cartError is ApiError.Unauthorized) {
                activity.showMotionToast(
                    title = activity.getString(R.string.error_title),
                    message = activity.getString(R.string.unauthorized_error_message),
                    isSuccess = false,
                )
            } else {
                toErrorMessage(activity, getCartState(cartState).error)?.let { error ->
                    activity.showMotionToast(
                        title = activity.getString(R.string.error_title),
                        message = error,
                        isSuccess = false,
                    )
                }
            }
            viewModel.resetCancelOrderState()
        }
    }

    // The countdown layout is composed only while the countdownVisible state is true.
    if (isVisible(countdownVisible)) {
        Column(
            modifier = Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            // Text and progress are passed as lambdas, so their values are read inside
            // CountdownIndicator each time it calls them.
            CountdownIndicator(
                { getCountdownText(countdownText) },
                { getProgressValue(progress) },
                trackColor = if (viewModel.isCountdownActive() && getRemainingTime(countdownStartOrderTime) != 0L) {
                    ThemeColors.primary.copy(alpha = 0.2f)
                } else {
                    ThemeColors.inactiveColor.copy(alpha = 0.2f)
                },
                progressColor = if (viewModel.isCountdownActive() && getRemainingTime(countdownStartOrderTime) != 0L) {
                    ThemeColors.primary
                } else {
                    ThemeColors.inactiveColor
                },
                textColor = primaryTextColor,
            )
            Spacer(modifier = Modifier.height(32.dp))
            val countdownMessage = if (viewModel.isCountdownActive() && getRemainingTime(countdownStartOrderTime) != 0L) {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = primaryTextColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)) {
                        append(stringResource(R.string.countdown_title))
                    }
                    append("\n")
                    withStyle(SpanStyle(color = primaryTextColor, fontSize = 14.sp, fontWeight = FontWeight.Normal)) {
                        append(stringResource(R.string.countdown_subtitle))
                    }
                }
            } else {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = primaryTextColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)) {
                        append(stringResource(R.string.countdown_finished_title))
                    }
                    append("\n")
                    withStyle(SpanStyle(color = primaryTextColor, fontSize = 14.sp, fontWeight = FontWeight.Normal)) {
                        append(stringResource(R.string.countdown_finished_subtitle))
                    }
                }
            }
            Text(
                text = countdownMessage,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            )
            // Cancel appears only during an active countdown. A click cancels by orderIndex, and
            // the result comes back through the cancel state effect above.
            if (viewModel.isCountdownActive() && getRemainingTime(countdownStartOrderTime) != 0L) {
                Spacer(modifier = Modifier.height(80.dp))
                Text(
                    text = stringResource(R.string.cancel_order),
                    modifier = Modifier.fillMaxWidth().clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 30.dp),
                        onClick = { onItemClicked(orderIndex, viewModel) },
                    ),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = AppColors.red(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        lineHeight = 19.sp,
                    ),
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }

    // Each action is passed as a lambda, so the helper functions above run only when the status
    // screen invokes them; the status key is passed as a lambda too.
    if (isVisible(orderStatusVisible)) {
        // The rejection reason is null until order details arrive.
        val rejectionReason = getCountdownState(countdownState).orderDetailsResponse?.rejectionReason
        OrderStatusScreen(
            { getStateKey(orderStatus) },
            orderId,
            rejectionReason,
            { onBackClicked(coroutineScope, navigator, viewModel) },
            { onSubmitClicked(orderId, viewModel, cartRestaurant) },
            { openRestaurantCart(cartRestaurant, viewModel, branchId, navigator, orderIndex) },
            { navigateBack(navigator) },
            { navigateToHomeScreen(navigator) },
            { handleOrderStatus(navigator, orderIndex, branchId, activity, context, countdownState) },
            { navigateToTimedOrder(navigator, orderIndex, branchId) },
        )
    }

    // Keyed on the place-order state value, and handles both its response and its error.
    LaunchedEffect(placeOrderState.value) {
        val placeOrderResponse = placeOrderState.value.placeOrderResponse
        if (placeOrderResponse != null) {
            // Zero and negative results are reorder failures; any other value is the new order index
            when (placeOrderResponse.orderId) {
                -2 -> activity.showMotionToast(
                    message = activity.getString(R.string.reorder_error_message),
                    isSuccess = false,
                )
                -1 -> activity.showMotionToast(
                    message = activity.getString(R.string.reorder_unavailable_message),
                    isSuccess = false,
                )
                0 -> activity.showMotionToast(
                    message = activity.getString(R.string.reorder_failed_message),
                    isSuccess = false,
                )
                else -> {
                    // Any other id is treated as a newly placed order. Cart state is set to
                    // STATE_COUNT_DOWN without waiting, and a new countdown screen opens for that
                    // index with the same orderId and cart restaurant; for example, id 57 opens
                    // the countdown for order 57.
                    coroutineScope.launch { viewModel.setCartState("STATE_COUNT_DOWN") }
                    navigator.navigate(
                        CountdownCartScreenDestination.buildRoute(
                            branchId,
                            placeOrderResponse.orderId,
                            orderId,
                            cartRestaurant,
                        ),
                    ) { navigateToMenuRoute(this) }
                }
            }
            // Reset after every response, whether it led to navigation or to a failure toast.
            viewModel.resetPlaceOrderState()
        }

        val placeOrderError = placeOrderState.value.error
        if (placeOrderError != null) {
            // Both error branches map the error through toErrorMessage; a null message shows no
            // toast, and the state is reset in every case.
            if (placeOrderError is ApiError.ServerError) {
                toErrorMessage(activity, placeOrderError)?.let { error ->
                    activity.showMotionToast(message = error, isSuccess = false)
                }
            } else {
                toErrorMessage(activity, placeOrderError)?.let { error ->
                    activity.showMotionToast(message = error, isSuccess = false)
                }
            }
            viewModel.resetPlaceOrderState()
        }
    }

    // Reruns whenever the countdown details state changes. Only its error is handled here, with
    // the same toast rules as the cancel effect, followed by a reset.
    LaunchedEffect(getCountdownState(countdownState)) {
        val countdownError = getCountdownState(countdownState).error
        if (countdownError != null) {
            if (countdownError is ApiError.Unauthorized) {
                activity.showMotionToast(
                    title = activity.getString(R.string.error_title),
                    message = activity.getString(R.string.unauthorized_error_message),
                    isSuccess = false,
                )
            } else {
                toErrorMessage(activity, getCountdownState(countdownState).error)?.let { error ->
                    activity.showMotionToast(
                        title = activity.getString(R.string.error_title),
                        message = error,
                        isSuccess = false,
                    )
                }
            }
            viewModel.resetCountdownState()
        }
    }

    // If any of the three request states is loading, FullScreenLoading is composed in addition to
    // whatever content was emitted above.
    if (getCountdownState(countdownState).isLoading ||
        placeOrderState.value.isLoading ||
        getCartState(cartState).isLoading
    ) {
        FullScreenLoading()
    }
}
