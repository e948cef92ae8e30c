package net.fendevik.orderdetail.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.addtocart.presentation.components.InfoDialog
import net.fendevik.cart.payment.domain.model.EmptyMadaCardFactory
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.components.PaymentBottomSheet
import net.fendevik.cart.payment.presentation.components.PaymentCardsBottomSheet
import net.fendevik.cart.payment.presentation.states.UserWalletState
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.ErrorScreen
import net.fendevik.core.basecomponents.FendevikButton
import net.fendevik.core.basecomponents.LoadingIndicator
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.shareddomain.exceptions.AppException
import net.fendevik.core.shareddomain.model.SessionConfig
import net.fendevik.core.theme.DarkTextColor
import net.fendevik.core.theme.SheetBackgroundColor
import net.fendevik.core.theme.ThemeColors.backgroundColor
import net.fendevik.core.theme.ThemeColors.primaryTextColor
import net.fendevik.core.theme.ThemeColors.textColor
import net.fendevik.core.util.homeRoute
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.core.util.services.PermissionCheckerImpl
import net.fendevik.core.validation.auth.getErrorMessage
import net.fendevik.destinations.OrderPlacedScreenDestination
import net.fendevik.destinations.TrackDriverScreenDestination
import net.fendevik.extensions.navigateAndClearBackStack
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState
import net.fendevik.nationalday.domain.model.NationalDayGiftCard
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.components.GiftCardBottomSheetContent
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.nationalday.presentation.states.IsUserEligibleToGameState
import net.fendevik.nationalday.presentation.states.StartGameState
import net.fendevik.order.presentation.state.NearestRestaurantState
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.orderdetail.presentation.components.OrderPriceRow
import net.fendevik.orderdetail.presentation.components.PaymentStatusBottomSheet
import net.fendevik.orderdetail.presentation.states.CheckoutTokenState
import net.fendevik.orderdetail.presentation.states.MadaSdkTokenState
import net.fendevik.orderdetail.presentation.states.OrderDetailsState
import net.fendevik.orderdetail.presentation.states.OrderInvoiceState
import net.fendevik.orderdetail.presentation.states.OrderStatusState
import net.fendevik.orderdetail.presentation.states.OrderTrackingState
import net.fendevik.orderdetail.presentation.states.PayWithCreditCardState
import net.fendevik.orderdetail.presentation.states.PayWithWalletState
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2
import net.fendevik.rive.RiveAnimation
import net.fendevik.shakewin.presentation.components.ShakeWinBottomSheetContent
import net.fendevik.trackdriver.domain.model.TrackInfo

private fun getPermissionsState(
    isNameUpdated: MutableState<Boolean>,
) = isNameUpdated.value

private fun setPermissionsState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getBooleanState(isNameUpdated: MutableState<Boolean>) =
    isNameUpdated.value

private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setPaymentRequested(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getTextState(state: MutableState<String>) = state.value

private fun setTextState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getMessageState(state: MutableState<String>) = state.value

private fun setMessageState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getOrderStatusState(state: State<OrderStatusState>) = state.value

private fun getNearestRestaurantState(state: State<NearestRestaurantState>) = state.value

private fun getFavoriteOrderDetailsState(state: State<FavoriteOrderDetailsState>) = state.value

private fun getPayWithCreditCardState(state: State<PayWithCreditCardState>) = state.value

private fun getMadaSdkTokenState(state: State<MadaSdkTokenState>) = state.value

private fun getUserCard(state: State<UserCard>) = state.value

private fun getPayWithWalletState(state: State<PayWithWalletState>) = state.value

private fun getCheckoutTokenState(state: State<CheckoutTokenState>) = state.value

private fun getOrderInvoiceState(state: State<OrderInvoiceState>) = state.value

private fun getUserWalletState(state: State<UserWalletState>) = state.value

private fun getOrderTrackingState(state: State<OrderTrackingState>) = state.value

private fun getIsUserEligibleToGameState(state: State<IsUserEligibleToGameState>) = state.value

private fun getStartGameState(state: State<StartGameState>) = state.value

/**
 * This path omits the country code that the newPaymentEnabled branch passes.
 */
private fun payWithCard(
    paymentViewModel: PaymentViewModel,
    model: OrderDetailsViewModel,
    info: OrderInfo,
) = paymentViewModel.initiatePayment(
    if (model.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
    info.orderId,
    model.totalAmount.value,
)

private fun getCashOrWalletPayment(
    isNewCardAdded: MutableState<Boolean>,
) =
    isNewCardAdded.value

private fun setCashOrWalletPayment(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun refreshOrderStatus(
    model: OrderDetailsViewModel,
    info: OrderInfo,
    newOrderStatus: MutableState<Boolean>,
) {
    // The flag is raised before the reload starts, so the reload is already marked as requested
    // when it runs.
    setOrderRequested(newOrderStatus, true)
    model.loadOrderDetails(info.orderId, info.branchId)
}

private fun hideBottomSheet(
    coroutineScope: CoroutineScope,
    modal: ModalBottomSheetState,
) {
    // hide() is a suspend call, so it has to run inside a coroutine from the given scope.
    coroutineScope.launch { modal.hide() }
}

private fun onPaymentResult(
    paymentViewModel: PaymentViewModel,
    activity: HomeActivity,
    model: OrderDetailsViewModel,
    coroutineScope: CoroutineScope,
    orderDetailsState: State<OrderDetailsState>,
    paymentRequestedState: MutableState<Boolean>,
    modal: ModalBottomSheetState,
    result: NavResult<Boolean>,
) {
    when (result) {
        is NavResult.Canceled -> Unit

        is NavResult.Value -> {
            // A non-null redirect URL marks this result as the end of an add-card flow rather than
            // a payment, so the two outcomes are handled differently.
            if (paymentViewModel.addCardState.value.redirectUrl != null) {
                if (result.value) {
                    activity.showMotionToast(
                        activity.getString(R.string.add_card_title),
                        activity.getString(R.string.card_added_message),
                        true,
                    )
                    // Reloads payment methods with the same division, partner flag and branch so
                    // the new card shows up; with no order details loaded, isPartnerOrder falls
                    // back to false and vendorBranch is null.
                    paymentViewModel.loadPaymentMethods(
                        divisionValue = if (model.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
                        isPartnerOrder = getOrderDetailsState(orderDetailsState).orderDetails?.isPartnerOrder ?: false,
                        vendorBranch = getOrderDetailsState(orderDetailsState).orderDetails?.restaurantId
                    )
                } else {
                    activity.showMotionToast(
                        activity.getString(R.string.add_card_title),
                        activity.getString(R.string.card_add_failed_message),
                        false,
                    )
                }
            } else {
                // Both true and false results are stored here, and the sheet is hidden either way.
                setPaymentRequested(paymentRequestedState, result.value)
                coroutineScope.launch {
                    modal.hide()
                }
            }
        }
    }
}

private fun onNewCardResult(
    viewModel: PaymentCardsViewModel,
    coroutineScope: CoroutineScope,
    modal: ModalBottomSheetState,
    it: ActivityResult,
) {
    // Only RESULT_OK refreshes the saved cards and hides the sheet; any other result code leaves
    // both untouched.
    if (it.resultCode == Activity.RESULT_OK) {
        viewModel.loadSavedCards()
        coroutineScope.launch { modal.hide() }
    }
}

private fun handleCardAddResult(
    selectedCard: MutableState<MadaCard?>,
    context: Context,
    activity: HomeActivity,
    newCardAdded: MutableState<Boolean>,
    isCardSelected: MutableState<Boolean>,
    isSuccess: Boolean,
) {
    if (isSuccess) {
        // On success the selection becomes an empty card placeholder whose image field carries the
        // "new card" label text rather than a card image.
        selectedCard.value =
            EmptyMadaCardFactory.createEmptyMadaCard().copy(
                image = context.getString(R.string.new_card_label),
                iconRes = R.drawable.ic_new_card,
            )
        // Both flags are set so the pay flow treats the placeholder as a chosen card.
        setNewCardAdded(newCardAdded, true)
        setCardSelected(isCardSelected, true)
        activity.showMotionToast(message = context.getString(R.string.card_saved_successfully))
    } else activity.showMotionToast(message = context.getString(R.string.card_not_saved), isSuccess = false)
}

@Composable
private fun PayButton(
    orderDetails: OrderDetails,
    paymentViewModel: PaymentViewModel,
    model: OrderDetailsViewModel,
    info: OrderInfo,
    selectedCard: MutableState<MadaCard?>,
    context: Context,
    activity: HomeActivity,
    paymentCardsViewModel: PaymentCardsViewModel,
    getPayWithCreditCard: () -> Unit,
) {
    PrimaryButton(stringResource(R.string.pay)) {
        onPayClicked(
            orderDetails,
            paymentViewModel,
            model,
            info,
            selectedCard,
            context,
            getPayWithCreditCard,
            paymentCardsViewModel,
            activity,
        )
    }
}

private fun onPayClicked(
    orderDetails: OrderDetails,
    paymentViewModel: PaymentViewModel,
    model: OrderDetailsViewModel,
    info: OrderInfo,
    selectedCard: MutableState<MadaCard?>,
    context: Context,
    getPayWithCreditCard: () -> Unit,
    paymentCardsViewModel: PaymentCardsViewModel,
    activity: HomeActivity,
) {
    // Branch order matters: newPaymentEnabled wins over the gateway flag, and a blank checkoutUrl
    // is tested only when neither applies.
    when {
        orderDetails.newPaymentEnabled -> {
            // This is the only path that passes the user's country code to initiatePayment.
            paymentViewModel.initiatePayment(
                if (model.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
                info.orderId,
                model.totalAmount.value,
                orderDetails.userLocationCountryCode,
            )
        }

        FeatureFlags.isPaymentGatewayEnabled() -> {
            paymentViewModel.initiatePayment(
                if (model.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
                info.orderId,
                model.totalAmount.value,
            )
        }

        // A null brand name, meaning either no card is selected or the card has no brand, goes
        // through the Fort device-token flow.
        orderDetails.checkoutUrl.isBlank() -> if (selectedCard.value?.brandName == null) {
            // The token callback leads to onTokenSelected with the fetched token.
            model.fetchDeviceToken(deviceId = FortSdk.getDeviceId(Objects.requireNonNull(context))) {
                onTokenSelected(paymentCardsViewModel, activity, model, info, it)
            }
        } else if (selectedCard.value?.brandName == "Tamara") {
            model.buildTamaraPayment(selectedCard.value).let {
                // Tamara is always sent with Division.ORDER; the trailing block calls payWithCard,
                // which picks CHARITY_ORDER or ORDER itself.
                paymentViewModel.payWithTamara(
                    it,
                    Division.ORDER,
                ) {
                    payWithCard(paymentViewModel, model, info)
                }
            }
        } else {
            getPayWithCreditCard()
        }

        else -> {
            // Reaching this branch means checkoutUrl is not blank.
            model.payWithCheckout(orderDetails.orderId.toString())
        }
    }
}

// Starts the Fort payment once the SDK token arrives, using the currently selected saved card.
private fun startPaymentWithSdkToken(
    paymentCardsViewModel: PaymentCardsViewModel,
    activity: HomeActivity,
    model: OrderDetailsViewModel,
    info: OrderInfo,
    sdkToken: String,
) {
    // With no selected card or no token name, nothing starts and no error is shown.
    paymentCardsViewModel.selectedCard.value?.tokenName?.let { tokenName ->
        startFortPayment(
            activity,
            model,
            sdkToken,
            tokenName,
            activity.fortCallBackManager,
            model.createFortCallbacks(info.orderId),
        )
    }
}

// Opens driver tracking once location services are on and the location permissions are granted;
// otherwise sends the user to the matching system settings screen.
@Composable
private fun TrackButton(
    activity: Activity,
    orderInfo: OrderInfo,
    orderDetailsState: OrderDetailsState,
    navigator: DestinationsNavigator,
    onTrackClick: () -> Unit,
    locationPermissions: Array<String>
) {
    val onTrackButtonClick: () -> Unit = {
        if (LocationServiceImpl.isLocationEnabled()) {
            if (PermissionCheckerImpl().hasPermissions(activity, locationPermissions)) {
                val details = orderDetailsState.orderDetails
                if (details != null && details.deliveryLocationX.isNotEmpty()
                    && details.deliveryLocationY.isNotEmpty()
                ) {
                    // Runs only when navigation is about to happen, and before it.
                    onTrackClick()
                    // Both delivery and pickup pass the Y value ahead of the X value.
                    navigator.navigate(
                        TrackDriverScreenDestination(
                            TrackInfo(
                                orderInfo.orderId,
                                details.driverId,
                                orderInfo.branchId,
                                BaseLatLng(
                                    details.deliveryLocationY.toDouble(),
                                    details.deliveryLocationX.toDouble()
                                ),
                                details.pickupLocationY,
                                details.pickupLocationX
                            )
                        )
                    )
                }
            } else {
                // Opens this app's system settings page so the user can grant the location
                // permissions.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
                // Closes this activity and those below it in the task, so the user returns to a
                // fresh start after changing settings.
                activity.finishAffinity()
            }
        } else {
            // Location services are off, so the user is sent to the system location settings
            // first; permissions are not checked until then.
            activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            activity.finishAffinity()
        }
    }
    // Both button variants share the same click handler, so only the look depends on the flag.
    if (FeatureFlags.isEvolvButtonsEnabled()) {
        Button(
            onTrackButtonClick,
            stringResource(R.string.track_order),
            Modifier
                .padding(horizontal = EvolvTheme.spacing.medium)
                .fillMaxWidth(),
            ButtonProperties.Style.Secondary,
            icon = painterResource(R.drawable.ic_track_order)
        )
    } else {
        FendevikButton(
            stringResource(R.string.track_order),
            iconRes = R.drawable.ic_track_order,
            onClick = onTrackButtonClick
        )
    }
}

// Uses the Google Maps app for turn-by-turn navigation when installed, else the web directions page.
fun openGoogleMapsNavigation(context: HomeActivity, latitude: Double, longitude: Double) {
    if (context.isAppInstalled("com.google.android.apps.maps")) {
        val intent = Intent("android.intent.action.VIEW")
        // This URI starts turn-by-turn navigation, and setPackage keeps the intent inside the Maps
        // app.
        intent.data = Uri.parse("google.navigation:q=$latitude,$longitude")
        intent.setPackage("com.google.android.apps.maps")
        context.startActivity(intent)
    } else {
        // For example, 24.7 and 46.7 give destination=24.7,46.7.
        val url = "https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude"
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }
}

// Starts the Amazon Payment Services (LannoTix) SDK flow; any setup error is reported as a failure.
fun payWithFortSdk(
    context: Activity,
    viewModel: OrderDetailsViewModel,
    sdkToken: String,
    tokenName: String,
    fortCallBackManager: FortCallBackManager,
    callbacks: FortInterfaces.OnTnxProcessed
) {
    try {
        val request = viewModel.createFortRequest(sdkToken, tokenName, System.currentTimeMillis())
        val environment = viewModel.getFortEnvironment()
        // The SDK shows no result page of its own, so the outcome reaches the user only through
        // the callbacks.
        request.isShowResponsePage = false
        FortSdk.getInstance()
            .registerCallback(context, request, environment, 123, fortCallBackManager, false, callbacks)
    } catch (e: Exception) {
        // Both arguments are null here, so the failure handler must accept a missing request and
        // response.
        callbacks.onFailure(null, null)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Destination
@Composable
fun OrderDetailsScreen(
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<OrderInfo>,
    resultRecipient: ResultRecipient<*, Boolean>,
    orderInfo: OrderInfo,
    viewModel: OrderDetailsViewModel = hiltViewModel(),
    paymentCardsViewModel: PaymentCardsViewModel = hiltViewModel(),
    paymentViewModel: PaymentViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val activity = LocalHomeActivity.current as HomeActivity
    val clipboardManager = LocalClipboardManager.current

    val orderDetailsState by remember { viewModel.orderDetailsState }
    val cancelOrderState by remember { viewModel.cancelOrderState }
    // Recomposes readers only when the status itself changes, not on every data update.
    val orderStatus by remember { derivedStateOf { orderDetailsState.data?.orderStatus } }
    val paymentState by remember { viewModel.paymentState }
    val savedCardPaymentState by remember { viewModel.savedCardPaymentState }
    val driverTipState by remember { viewModel.driverTipState }
    val checkoutState by remember { viewModel.checkoutState }
    val orderReceivedState by remember { viewModel.orderReceivedState }
    val invoiceState by remember { viewModel.invoiceState }
    val receiptState by remember { viewModel.receiptState }
    val walletBalanceState by remember { viewModel.walletBalanceState }
    val paymentStatusState by remember { viewModel.paymentStatusState }
    val giftCardState by remember { viewModel.giftCardState }
    val redeemGiftCardState by remember { viewModel.redeemGiftCardState }
    val paymentMethodsState by remember { paymentViewModel.paymentMethodsState }
    val rateDriverState by remember { viewModel.rateDriverState }
    val rateRestaurantState by remember { viewModel.rateRestaurantState }
    val shakeWinEligibilityState by remember { viewModel.shakeWinEligibilityState }
    val shakeWinRewardState by remember { viewModel.shakeWinRewardState }
    val hasShakeWinReward by remember { viewModel.hasShakeWinReward }

    val lifecycleEvent = rememberLifecycleEvent()
    val paymentCardsSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val paymentStatusSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val giftCardSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Every change towards Hidden reports the dismissal to the view model. Returning true means no
    // state change is ever vetoed.
    val shakeWinSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { value ->
            if (value == ModalBottomSheetValue.Hidden) viewModel.dismissShakeWin()
            true
        },
        skipHalfExpanded = true
    )
    val paymentSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()

    // Card & payment selection
    var selectedCard by remember { paymentCardsViewModel.selectedCard }
    // Keyed on selectedCard, so this is rebuilt whenever the card changes. A null card and a card
    // with brandName "CASH" both count as not a card payment.
    val isCardPayment by remember(selectedCard) {
        mutableStateOf(selectedCard != null && selectedCard?.brandName != "CASH")
    }
    var isDriverTipPayment by remember { mutableStateOf(false) }
    var isCardPaymentStarted by remember { mutableStateOf(false) }
    var isRefreshing by remember { mutableStateOf(false) }
    var showPayWithCardDialog by remember { mutableStateOf(false) }
    var showCancelOrderDialog by remember { mutableStateOf(false) }
    var showWalletPaymentDialog by remember { mutableStateOf(false) }
    var showWalletSection by remember { mutableStateOf(false) }
    var isWalletPayment by remember { mutableStateOf(false) }
    // Confirmation dialogs: visibility and the action run on confirm
    var pendingPaymentAction by remember { mutableStateOf<Pair<Boolean, () -> Unit>>(Pair(false, {})) }
    var pendingCardAction by remember { mutableStateOf<Pair<Boolean, () -> Unit>>(Pair(false, {})) }
    var isMethodPaymentStarted by remember { mutableStateOf(false) }
    val reorderState by remember { viewModel.reorderState }
    val addFavoriteState by remember { viewModel.addFavoriteState }

    // statusIndex maps "A" to 0, "O" to 1 and "D" to 2. Any other status, including null while
    // loading, gives -1.
    val orderStatuses = listOf("A", "O", "D")
    val statusIndex = when (orderStatus) {
        "A" -> orderStatuses.indexOf("A")
        "O" -> orderStatuses.indexOf("O")
        "D" -> orderStatuses.indexOf("D")
        else -> -1
    }

    // A successful checkout marks the card payment as started. A failure also leaves driver-tip
    // mode.
    val onCheckoutResult: (Boolean) -> Unit = { isSuccess ->
        isCardPaymentStarted = isSuccess
        if (!isSuccess) isDriverTipPayment = false
    }

    // Runs for any result code, including a cancelled add. The card list is refreshed and the
    // sheet reopened so a new card appears.
    val addCardLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            scope.launch {
                paymentCardsViewModel.refresh()
                paymentCardsSheetState.show()
            }
        }
    )
    var hasGiftReward by remember { mutableStateOf(false) }
    var showRedeemGiftCardPopup by remember { mutableStateOf(false) }
    val giftCardPopupData by remember { viewModel.giftCardPopupData }

    // Only NavResult.Value counts, and the Boolean it carries is not inspected. A returned true or
    // false both mark the method payment as started and open the status sheet.
    resultRecipient.onNavResult { result ->
        if (result is NavResult.Value) {
            isMethodPaymentStarted = true
            scope.launch { paymentStatusSheetState.show() }
        }
    }

    // Load the order whenever the screen is resumed
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent != Lifecycle.Event.ON_RESUME) return@LaunchedEffect
        paymentCardsViewModel.refresh()
        // The trailing block runs after the order loads. The home refresh happens once, because
        // the flag is reset straight away, and shake-win is checked only when no reward is already
        // held.
        viewModel.loadOrder(orderInfo.orderId, orderInfo.branchId) {
            if (viewModel.shouldRefresh()) {
                activity.refreshHome()
                viewModel.resetRefreshFlag()
            }
            if (FeatureFlags.isShakeWinEnabled && !hasShakeWinReward) {
                viewModel.checkShakeWin(orderInfo.orderId)
            }
        }
        viewModel.fetchWalletBalance()
        selectedCard = paymentCardsViewModel.defaultCard.value
        if (orderInfo.callGameApi) {
            viewModel.fetchGameResult()
        }
        if (viewModel.hasPendingGift()) {
            hasGiftReward = true
        }
    }

    // Both confirming and cancelling the pay dialog set the flag to false, which closes the cards
    // sheet. On first composition this hides a sheet that is already hidden.
    LaunchedEffect(showPayWithCardDialog) {
        if (!showPayWithCardDialog) {
            scope.launch { paymentCardsSheetState.hide() }
        }
    }

    // Runs once when the screen enters composition. Later updates come from the keyed effect below
    // and from card selection.
    LaunchedEffect(Unit) {
        viewModel.updatePayment(
            selectedCard,
            paymentViewModel.selectedMethod.value
        )
    }

    if (showWalletPaymentDialog) {
        CustomAlertDialog(
            {
                viewModel.payWithWallet(orderInfo.orderId, orderInfo.branchId)
                showWalletPaymentDialog = false
                isWalletPayment = true
                viewModel.trackWalletPayment()
            },
            {
                showWalletPaymentDialog = false
                isWalletPayment = false
            },
            stringResource(R.string.confirm_payment),
            stringResource(R.string.pay_with_wallet_message),
            stringResource(R.string.yes),
            stringResource(R.string.no)
        )
    }

    if (showRedeemGiftCardPopup) {
        RedeemGiftCardPopup(
            giftCardPopupData.title,
            giftCardPopupData.description,
            giftCardPopupData.code,
            viewModel.giftCardDuration(),
            viewModel.giftCardDuration() == 6 || viewModel.giftCardDuration() == 12,
            onDismiss = { showRedeemGiftCardPopup = false }
        )
    }

    LaunchedEffect(giftCardState) {
        giftCardState.result?.let { result ->
            if (result.isEligible) {
                scope.launch { giftCardSheetState.show() }
            }
        }
    }

    // On success the redeemed flag is set globally, then the back stack is cleared to a fresh home
    // entry, because launchSingleTop is false. On failure the result is nulled after the message
    // so the same failure is not reported again.
    LaunchedEffect(redeemGiftCardState) {
        redeemGiftCardState.result?.let { result ->
            if (result.isSuccess) {
                NationalDayGiftCard.redeemed = true
                activity.awaitReady {
                    activity.clearSessionData()
                    navigator.navigateAndClearBackStack(homeRoute(), launchSingleTop = false)
                }
            } else {
                activity.showMotionToast(activity.getString(R.string.error), result.message, false)
                // Mutated in place, so this does not by itself restart the effect.
                redeemGiftCardState.result = null
            }
        }
    }

    LaunchedEffect(orderDetailsState) {
        if (!orderDetailsState.isLoading && hasShakeWinReward) {
            scope.launch { shakeWinSheetState.show() }
        }
    }

    // Keyed only on eligibility, so eligibility that arrives while the order is still loading does
    // not open the sheet from here. A null value means not yet known.
    LaunchedEffect(shakeWinEligibilityState) {
        if (!orderDetailsState.isLoading) {
            shakeWinEligibilityState.isEligible?.let { isEligible ->
                if (isEligible) {
                    scope.launch { shakeWinSheetState.show() }
                }
            }
        }
    }

    // Remembered so the same array instance is passed on every recomposition.
    val locationPermissions by remember {
        mutableStateOf(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }
    var showInfoDialog by remember { mutableStateOf(false) }
    var infoDialogTitle by remember { mutableStateOf("") }
    var infoDialogMessage by remember { mutableStateOf("") }

    // A network error gets a fixed message. Other errors go through getErrorMessage, and a null
    // result shows nothing. The error is cleared so it is reported once.
    LaunchedEffect(reorderState) {
        reorderState.error?.let { error ->
            if (error is AppException.NetworkError) {
                activity.showMotionToast(
                    activity.getString(R.string.error),
                    activity.getString(R.string.reorder_network_error),
                    false
                )
            } else {
                getErrorMessage(activity, reorderState.error)?.let { message ->
                    activity.showMotionToast(activity.getString(R.string.error), message, false)
                }
            }
            viewModel.clearReorderError()
        }
    }

    LaunchedEffect(addFavoriteState) {
        addFavoriteState.error?.let { error ->
            if (error is AppException.NetworkError) {
                activity.showMotionToast(
                    activity.resources.getString(R.string.error),
                    activity.getString(R.string.no_internet_connection),
                    false
                )
            } else {
                getErrorMessage(activity, addFavoriteState.error)?.let { message ->
                    activity.showMotionToast(activity.resources.getString(R.string.error), message, false)
                }
            }
        }
    }

    LaunchedEffect(rateDriverState) {
        rateDriverState.error?.let { error ->
            if (error is AppException.NetworkError) {
                activity.showMotionToast(
                    activity.getString(R.string.error),
                    activity.getString(R.string.no_internet_connection),
                    false
                )
            } else {
                getErrorMessage(activity, rateDriverState.error)?.let { message ->
                    activity.showMotionToast(activity.getString(R.string.error), message, false)
                }
            }
        }
    }

    LaunchedEffect(rateRestaurantState) {
        rateRestaurantState.error?.let { error ->
            if (error is AppException.NetworkError) {
                activity.showMotionToast(
                    activity.getString(R.string.error),
                    activity.getString(R.string.no_internet_connection),
                    false
                )
            } else {
                getErrorMessage(activity, rateRestaurantState.error)?.let { message ->
                    activity.showMotionToast(activity.getString(R.string.error), message, false)
                }
            }
        }
    }

    val state = rememberSwipeRefreshState(isRefreshing)

    // Pull-to-refresh wrapper
    SwipeRefresh(
        state = state,
        onRefresh = {
            isRefreshing = true
            viewModel.refreshAll(orderInfo)
        }
    ) {
        // An error replaces the whole screen, top bar included. Retry calls loadOrder without the
        // after-load block, so the home refresh and shake-win check are skipped.
        if (orderDetailsState.error != null) {
            ErrorScreen(
                title = stringResource(R.string.something_went_wrong),
                message = stringResource(R.string.error_loading_order),
                onRetry = { viewModel.loadOrder(orderInfo.orderId, orderInfo.branchId) }
            )
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
            ) {
                // When no order data has loaded, the safe call yields null and toString() turns it
                // into the text "null", so the caller receives orderId "null" with an empty
                // status.
                BaseTopAppBar(
                    navigator,
                    title = stringResource(R.string.order_details),
                    onBackClick = {
                        resultNavigator.navigateBack(
                            OrderInfo(
                                orderId = orderDetailsState.data?.orderId.toString(),
                                orderStatus = orderDetailsState.data?.orderStatus ?: ""
                            )
                        )
                    }
                )
                val orderDetails = orderDetailsState.data
                if (orderDetails != null) {
                    // Clears the pull indicator during any composition where order data is
                    // present.
                    isRefreshing = false
                    // Inside the edit window, a status of "N" or "H" sends the user to the
                    // order-placed screen, popping back to home. This check runs on every
                    // composition that has data.
                    if (viewModel.isWithinEditWindow(orderDetails.orderCreatedDateTime) &&
                        (orderDetails.orderStatus == "N" || orderDetails.orderStatus == "H")
                    ) {
                        navigator.navigate(
                            OrderPlacedScreenDestination(orderDetails.branchId.toString(), orderDetails.orderId)
                        ) {
                            popUpTo(homeRoute().route)
                        }
                    } else if (orderInfo.orderId == viewModel.trackedOrderId.value.toString() &&
                        orderDetails.orderStatus != "N"
                    ) {
                        scope.launch { viewModel.refreshOrderStatus() }
                    }

                    // The third key ORs the two started flags, so switching from one started kind
                    // to the other does not rerun the payment update.
                    LaunchedEffect(
                        orderDetails.orderStatus,
                        orderDetails.paymentMethod,
                        isCardPaymentStarted || isMethodPaymentStarted
                    ) {
                        viewModel.updatePayment(selectedCard, paymentViewModel.selectedMethod.value)
                    }

                    // This is the only weighted child of the Column, so it fills the height left
                    // after the total, buttons and bars.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(3f),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp)
                    ) {
                        val scheduleDateTime = orderDetails.scheduleDateTime
                        // A scheduleDateTime of 0 or less means not scheduled. The card also needs
                        // status "A" or "N".
                        if (scheduleDateTime > 0L &&
                            (orderDetails.orderStatus == "A" || orderDetails.orderStatus == "N")
                        ) {
                            item { ScheduledOrderCard(scheduleDateTime) }
                        }
                        item { OrderInfoCard(orderDetails, clipboardManager, activity, context, viewModel) }
                        item {
                            OrderStatusStepper(orderDetails, viewModel, statusIndex, orderStatuses, orderDetailsState)
                        }
                        item { OrderRatingSection(viewModel, orderDetails, rateDriverState, rateRestaurantState) }
                        item {
                            OrderGiftSection(
                                orderDetails,
                                viewModel,
                                hasGiftReward,
                                scope,
                                activity,
                                onShowMessage = { title, message ->
                                    infoDialogTitle = title
                                    infoDialogMessage = message
                                    showInfoDialog = true
                                },
                                onRedeemClick = { showRedeemGiftCardPopup = true }
                            )
                        }
                        item { RestaurantSection(orderDetailsState, activity) }
                        if (orderDetails.isPartnerOrder) {
                            item { Divider() }
                            item { PartnerOrderNotice(orderDetails) }
                        }
                        item {
                            OrderItemsSection(
                                orderDetails,
                                onPaymentClick = { scope.launch { paymentSheetState.show() } }
                            )
                        }
                        // The payment method section appears when there is no checkout URL, during
                        // a driver tip, or when new payment is enabled globally or for this order.
                        if (orderDetails.checkoutUrl.isBlank() || isDriverTipPayment ||
                            FeatureFlags.isNewPaymentEnabled || orderDetails.newPaymentEnabled
                        ) {
                            item { Divider() }
                            item {
                                PaymentMethodSection(
                                    viewModel,
                                    orderDetails,
                                    paymentViewModel,
                                    selectedCard,
                                    isMethodPaymentStarted,
                                    isDriverTipPayment,
                                    onChangePaymentClick = { scope.launch { paymentCardsSheetState.show() } },
                                    onPayClick = { showPayWithCardDialog = true }
                                )
                            }
                        }
                        item { DeliveryAddressSection(orderDetails, scope, context) }
                        item { InvoiceSection(orderDetails, viewModel, scope, context) }
                        // Receipt confirmation applies only to partner orders with status "D" that
                        // are not yet confirmed.
                        if (orderDetails.isPartnerOrder && orderDetails.orderStatus == "D" &&
                            !orderDetails.partnerOrderReceived
                        ) {
                            item { Divider() }
                            item { ConfirmReceiptSection(viewModel, orderDetails, context) }
                        }
                        if (!orderDetails.isPartnerOrder) {
                            val wallet = walletBalanceState.wallet
                            if (wallet != null) {
                                // This is recomputed on every composition of the list. Outside a
                                // tip or method payment, a balance of 0.0 with
                                // walletAmountToDeduct 5.0 shows the section, while 0.0 with 0.0
                                // hides it. A negative balance always hides it here. During a tip
                                // or method payment, only a non-zero deduction shows it.
                                showWalletSection = if (!isDriverTipPayment && !isMethodPaymentStarted) {
                                    wallet.balance > 0.0 ||
                                        wallet.balance == 0.0 && orderDetails.walletAmountToDeduct > 0.0
                                } else {
                                    orderDetails.walletAmountToDeduct != 0.0
                                }
                                if (showWalletSection && FeatureFlags.isWalletEnabled) {
                                    item {
                                        WalletSection(
                                            viewModel,
                                            wallet,
                                            orderDetails,
                                            scope,
                                            isMethodPaymentStarted,
                                            isDriverTipPayment,
                                            isWalletPayment,
                                            onUseWalletClick = { showWalletPaymentDialog = true }
                                        )
                                    }
                                }
                            }
                        }
                        item {
                            PaymentSummarySection(
                                orderDetails,
                                viewModel,
                                isDriverTipPayment,
                                isMethodPaymentStarted,
                                paymentViewModel,
                                isCardPayment
                            )
                        }
                        item { OrderSupportSection(orderDetails, viewModel, orderInfo, orderDetailsState) }
                    }

                    // Needs both the flag and a campaign. The asset depends on whether it has been
                    // claimed.
                    if (FeatureFlags.isZibdaEnabled && SessionConfig.zibdaCampaign != null) {
                        RiveAnimation(
                            Modifier.fillMaxWidth(),
                            if (viewModel.isZibdaClaimed()) R.raw.zibda_claimed else R.raw.zibda_unclaimed,
                            stateMachineName = "StateMachine",
                            artboardName = "Zibda Animation",
                            onClick = { scope.launch { viewModel.openZibda(navigator) } }
                        )
                    }

                    val (invoiceBeforeDiscount, invoiceAfterDiscount) = viewModel.formatInvoice(
                        orderDetails.invoiceBeforeDiscount,
                        orderDetails.offerInvoice,
                        orderDetails.currency
                    )
                    OrderPriceRow(
                        stringResource(R.string.total),
                        invoiceBeforeDiscount,
                        invoiceAfterDiscount,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        textColor = textColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 14.dp)
                    )

                    // In the legacy branch the null check is needed even after the brand test,
                    // because a null card gives null != "CASH", which is true. For example, with
                    // no card selected the button falls back to whether checkoutUrl is non-blank.
                    val showPayButton = if (!FeatureFlags.isNewPaymentEnabled && !orderDetails.newPaymentEnabled) {
                        if (viewModel.isPaymentPending() && !isDriverTipPayment &&
                            selectedCard?.brandName != "CASH" && selectedCard != null
                        ) {
                            true
                        } else {
                            orderDetails.checkoutUrl.isNotBlank()
                        }
                    } else {
                        viewModel.isPaymentPending() && !isMethodPaymentStarted && paymentViewModel.hasSelectedMethod()
                    }
                    AnimatedVisibility(visible = showPayButton) {
                        PayNowButton(
                            paymentViewModel,
                            viewModel,
                            orderDetails,
                            orderInfo,
                            context,
                            selectedCard,
                            activity,
                            paymentCardsViewModel,
                            onPayWithCard = { showPayWithCardDialog = true }
                        )
                    }
                }

                // Placed outside the data check, so visibility depends only on the view model.
                AnimatedVisibility(visible = viewModel.showOrderActions()) {
                    OrderActionsBar(
                        activity,
                        orderInfo,
                        navigator,
                        viewModel,
                        orderDetailsState,
                        locationPermissions,
                        onCancelClick = { showCancelOrderDialog = true }
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp, bottom = 10.dp)
                ) {
                    AnimatedVisibility(
                        visible = viewModel.showRateButton(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        RateOrderButton(viewModel, orderDetailsState, navigator)
                    }
                    AnimatedVisibility(
                        visible = viewModel.showReorderButton(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        ReorderButton(viewModel, navigator, orderDetailsState, addFavoriteState, reorderState)
                    }
                }
            }
        }

        // Confirming runs the stored action and then resets to a no-op with visibility false, so
        // the action is not kept. Cancelling drops it without running.
        if (pendingPaymentAction.first) {
            CustomAlertDialog(
                {
                    pendingPaymentAction.second.invoke()
                    pendingPaymentAction = false to {}
                },
                { pendingPaymentAction = false to {} },
                stringResource(R.string.confirmation),
                stringResource(R.string.confirm_payment_method_message),
                stringResource(R.string.yes),
                stringResource(R.string.no)
            )
        }

        if (pendingCardAction.first) {
            CustomAlertDialog(
                {
                    pendingCardAction.second.invoke()
                    pendingCardAction = false to {}
                },
                { pendingCardAction = false to {} },
                stringResource(R.string.confirmation),
                stringResource(R.string.confirm_card_message),
                stringResource(R.string.yes),
                stringResource(R.string.no)
            )
        }

        // The amount is converted to Double, and the timestamp is taken at the moment of
        // confirmation.
        if (showPayWithCardDialog) {
            CustomAlertDialog(
                {
                    viewModel.payWithCard(
                        viewModel.paymentAmount.value.toDouble(),
                        selectedCard!!,
                        System.currentTimeMillis()
                    )
                    showPayWithCardDialog = false
                },
                { showPayWithCardDialog = false },
                stringResource(R.string.confirm_payment),
                stringResource(R.string.pay_with_card_message, selectedCard?.lastFourDigits ?: ""),
                stringResource(R.string.yes),
                stringResource(R.string.no)
            )
        }

        if (showCancelOrderDialog) {
            CustomAlertDialog(
                {
                    // orderId must be numeric, because toInt() throws NumberFormatException
                    // otherwise.
                    viewModel.cancelOrder(orderInfo.orderId.toInt())
                    showCancelOrderDialog = false
                },
                { showCancelOrderDialog = false },
                stringResource(R.string.cancel_order),
                stringResource(R.string.cancel_order_message, orderDetailsState.data?.restaurantName ?: ""),
                stringResource(R.string.confirm_cancel),
                stringResource(R.string.keep_order)
            )
        }

        // A single overlay covers any of these loads. States not listed here show no indicator.
        if (paymentState.isLoading || cancelOrderState.isLoading || checkoutState.isLoading ||
            driverTipState.isLoading || savedCardPaymentState.isLoading || orderDetailsState.isLoading ||
            orderReceivedState.isLoading || invoiceState.isLoading || receiptState.isLoading ||
            paymentStatusState.isLoading || paymentMethodsState.isLoading || reorderState.isLoading ||
            addFavoriteState.isLoading
        ) {
            LoadingIndicator()
        }

        // Read during composition and used as the key, so each new non-null result opens the
        // status sheet.
        val paymentResult = viewModel.paymentResult.value
        LaunchedEffect(paymentResult) {
            if (paymentResult != null) {
                scope.launch { paymentStatusSheetState.show() }
            }
        }

        LaunchedEffect(paymentState) {
            if (paymentState.isSuccess) {
                isCardPaymentStarted = false
                scope.launch { paymentStatusSheetState.show() }
            }
        }

        LaunchedEffect(cancelOrderState) {
            cancelOrderState.error?.let { error ->
                getErrorMessage(context, error)?.let { message ->
                    activity.showMotionToast(context.getString(R.string.error), message, false)
                }
            }
            // A successful cancel reloads the order to pick up its new status.
            if (cancelOrderState.isCancelled) {
                viewModel.loadOrder(orderInfo.orderId, orderInfo.branchId)
            }
        }

        LaunchedEffect(checkoutState) {
            // isSuccess is nullable. Null means no result yet, and true or false both go to
            // onCheckoutResult.
            checkoutState.isSuccess?.let(onCheckoutResult)
            checkoutState.error?.let { error ->
                getErrorMessage(context, error)?.let { message ->
                    activity.showMotionToast(context.getString(R.string.error), message, false)
                }
            }
        }

        LaunchedEffect(savedCardPaymentState) {
            savedCardPaymentState.error?.let { error ->
                isCardPaymentStarted = false
                getErrorMessage(context, error)?.let { message ->
                    activity.showMotionToast(context.getString(R.string.error), message, false)
                }
            }
        }

        LaunchedEffect(orderReceivedState) {
            // Confirming receipt leaves the screen.
            if (orderReceivedState.isSuccess) {
                navigator.popBackStack()
            }
            orderReceivedState.error?.let { error ->
                getErrorMessage(context, error)?.let { message ->
                    activity.showMotionToast(context.getString(R.string.error), message, false)
                }
            }
        }

        // Keyed on the message text, so an identical message arriving again is not shown a second
        // time.
        val invoiceMessage = invoiceState.message
        LaunchedEffect(invoiceMessage) {
            invoiceMessage?.let { message ->
                activity.showMotionToast(context.getString(R.string.error), message, false)
            }
        }

        val receiptMessage = receiptState.message
        LaunchedEffect(receiptMessage) {
            receiptMessage?.let { message ->
                activity.showMotionToast(context.getString(R.string.error), message, false)
            }
        }

        // Any non-null result, true or false, opens the status sheet, so failures are shown too.
        // show() runs in the effect's own scope and is cancelled if the state changes first.
        LaunchedEffect(paymentStatusState) {
            if (paymentStatusState.isSuccess != null) {
                paymentStatusSheetState.show()
            }
            paymentStatusState.error?.let { error ->
                getErrorMessage(context, error)?.let { message ->
                    activity.showMotionToast(context.getString(R.string.error), message, false)
                }
            }
        }

        LaunchedEffect(paymentMethodsState) {
            paymentMethodsState.error?.let { error ->
                getErrorMessage(context, error)?.let { message ->
                    activity.showMotionToast(context.getString(R.string.error), message, false)
                }
            }
        }

        InfoDialog(showInfoDialog, { showInfoDialog = false }, infoDialogTitle, infoDialogMessage)
    }

    val details = orderDetailsState.data
    // The payment sheet is composed only once order data exists.
    if (details != null) {
        // Payment cards / payment methods bottom sheet
        ModalBottomSheetLayout(
            sheetContent = {
                if (!FeatureFlags.isNewPaymentEnabled && !details.newPaymentEnabled) {
                    // The cash option is hidden for charity and gift orders.
                    PaymentCardsBottomSheet(
                        hideCashOption = viewModel.isCharityOrder() || viewModel.isGiftOrder(),
                        onAddCardClick = {
                            addCardLauncher.launch(Intent(activity, AddNewCreditCardActivityV2::class.java))
                            scope.launch { paymentCardsSheetState.hide() }
                        },
                        onCardSelected = {
                            selectedCard = it
                            viewModel.updatePayment(selectedCard, paymentViewModel.selectedMethod.value)
                            scope.launch {
                                // The local selection and payment update happen immediately.
                                // Persisting the card and hiding the sheet run asynchronously.
                                paymentCardsViewModel.selectCard(it)
                                paymentCardsSheetState.hide()
                            }
                        }
                    )
                } else {
                    if (!orderDetailsState.isLoading && orderDetailsState.data != null) {
                        PaymentMethodsBottomSheet(
                            if (viewModel.isCharityOrder() && !viewModel.isGiftOrder()) {
                                Division.CHARITY_ORDER
                            } else {
                                Division.ORDER
                            },
                            navigator,
                            resultRecipient,
                            paymentViewModel,
                            isPartnerOrder = details.isPartnerOrder,
                            restaurantId = details.restaurantId,
                            onDismiss = { scope.launch { paymentCardsSheetState.hide() } }
                        )
                    }
                }
            },
            sheetState = paymentCardsSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetBackgroundColor = Color.Transparent
        ) {}
    }

    // The first argument is true for a tip, a confirmed success, or a started method payment. The
    // callback confirms the selected tip by id when in tip mode, and hides only when asked to.
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentStatusBottomSheet(
                isDriverTipPayment || paymentStatusState.isSuccess == true || isMethodPaymentStarted,
                paymentStatusSheetState.isVisible,
                { shouldHide ->
                    if (isDriverTipPayment) {
                        viewModel.selectedDriverTip.value?.let { viewModel.confirmDriverTip(it.tipId) }
                    }
                    if (shouldHide) {
                        scope.launch { paymentStatusSheetState.hide() }
                    }
                }
            )
        },
        sheetState = paymentStatusSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent
    ) {}

    ModalBottomSheetLayout(
        sheetContent = {
            GiftCardBottomSheetContent(
                giftCardSheetState.isVisible,
                R.raw.gift_card_animation,
                stringResource(R.string.gift_card_title),
                buildAnnotatedString {
                    // The text is the message, then a space and the highlight in the primary
                    // colour, then " !".
                    withStyle(SpanStyle(color = DarkTextColor)) {
                        append(stringResource(R.string.gift_card_message))
                    }
                    withStyle(SpanStyle(color = primaryTextColor)) {
                        append(" " + stringResource(R.string.gift_card_highlight))
                    }
                    withStyle(SpanStyle(color = DarkTextColor)) {
                        append(" !")
                    }
                },
                stringResource(R.string.gift_card_button),
                { scope.launch { giftCardSheetState.hide() } },
                {
                    // Hides the sheet and reports the confirmation without waiting for the
                    // animation.
                    scope.launch { giftCardSheetState.hide() }
                    viewModel.onGiftCardConfirmed()
                }
            )
        },
        sheetState = giftCardSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent
    ) {}

    ModalBottomSheetLayout(
        sheetContent = {
            ShakeWinBottomSheetContent(
                stringResource(R.string.shake_and_win_title),
                stringResource(R.string.shake_and_win_message),
                shakeWinSheetState.isVisible,
                shakeWinRewardState.reward,
                getErrorMessage(activity, shakeWinRewardState.error) ?: "",
                hasShakeWinReward,
                {
                    scope.launch { shakeWinSheetState.hide() }
                    viewModel.dismissShakeWin()
                    viewModel.trackShakeWinDismissed()
                },
                {
                    // Claims the reward, refreshes the shake-win state, then records the claim.
                    viewModel.claimShakeWinReward(orderInfo.orderId)
                    viewModel.refreshShakeWin()
                    viewModel.trackShakeWinClaimed()
                }
            )
        },
        sheetState = shakeWinSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = SheetBackgroundColor
    ) {}

    PaymentBottomSheet(paymentSheetState, { scope.launch { paymentSheetState.hide() } })
}
