/*
 * Renders one order's details in Compose and runs the actions that hang off it: paying, tipping,
 * tracking the driver, downloading the invoice, reordering, saving to favourites, reporting
 * missing items and the shake and national-day games. OrderDetailsScreen reads state from three
 * Hilt view models. Each piece of state drives a LaunchedEffect keyed on it, and those effects act
 * on results and often reset or clear the value they consumed. Clicks call the view models, and
 * the answers come back as new state values instead of return values. A payment starts in
 * onPayClicked and its result returns through the pay state, the payment web view's Boolean nav
 * result or the Fort SDK callbacks. Three modal bottom sheets (payment methods, payment status and
 * shake-win) sit after the main column and are shown or hidden from one remembered coroutine
 * scope, and several private composables and helpers share the screen's MutableState holders.
 */
package net.fendevik.orderdetail.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.location.LocationManagerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.fendevik.evolv.components.buttons.button.Button as EvolvButton
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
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
import net.fendevik.DrawableIds
import net.fendevik.DrawableResourceIds
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components.formatEpochToDate
import net.fendevik.cart.payment.domain.model.EmptyMadaCardFactory
import net.fendevik.cart.payment.domain.model.EmptySelectedPaymentMethodFactory
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.components.AddressContainer
import net.fendevik.cart.payment.presentation.components.ExpandableCartItemsCard
import net.fendevik.cart.payment.presentation.components.PartnerDeliveryInfo
import net.fendevik.cart.payment.presentation.components.PaymentCardsBottomSheet
import net.fendevik.cart.payment.presentation.components.PaymentMethodsContainer
import net.fendevik.cart.payment.presentation.states.UserWalletState
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.catalogcart.presentation.components.CartCatalogOrderItem
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.CheckableComponent
import net.fendevik.core.basecomponents.ContactSupportComponent
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.payment.presentation.components.PaymentMethodsContainerV2
import net.fendevik.core.payment.presentation.components.SamsungPayButton
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.util.ContactsHelper
import net.fendevik.core.util.InvoiceFileSaver
import net.fendevik.core.util.addCartRestaurantRoute
import net.fendevik.core.util.homeRoute
import net.fendevik.core.util.services.PermissionCheckerImpl
import net.fendevik.core.validation.auth.AuthErrorMessages
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.CountdownCartScreenDestination
import net.fendevik.destinations.InvoicePdfViewerDestination
import net.fendevik.destinations.MissingItemScreenDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.TrackDriverScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.states.IsUserEligibleToGameState
import net.fendevik.nationalday.presentation.states.StartGameState
import net.fendevik.order.presentation.state.NearestRestaurantState
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.orderdetail.presentation.components.AddOrderToFavouriteCart
import net.fendevik.orderdetail.presentation.components.DriverTips
import net.fendevik.orderdetail.presentation.components.InvoiceSummary
import net.fendevik.orderdetail.presentation.components.OrderDetailsShimmer
import net.fendevik.orderdetail.presentation.components.OrdersErrorScreen
import net.fendevik.orderdetail.presentation.components.PaymentStatusBottomSheet
import net.fendevik.orderdetail.presentation.components.StatusHeader
import net.fendevik.orderdetail.presentation.components.SummaryItem
import net.fendevik.orderdetail.presentation.states.CheckoutTokenState
import net.fendevik.orderdetail.presentation.states.MadaSdkTokenState
import net.fendevik.orderdetail.presentation.states.OrderDetailsState
import net.fendevik.orderdetail.presentation.states.OrderInvoiceState
import net.fendevik.orderdetail.presentation.states.PayWithCreditCardState
import net.fendevik.orderdetail.presentation.states.PayWithWalletState
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2
import net.fendevik.shakewin.presentation.components.ShakeWinGameBottomSheet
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

/**
 * Writes the screen's paymentRequested holder, which is one of the terms that switch the payment
 * status sheet's first argument to true.
 */
private fun setPaymentRequested(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Its only caller is refreshOrderStatus, and the screen passes paymentRequested there, so this
 * sets the same flag as setPaymentRequested.
 */
private fun setOrderRequested(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setNewCardAdded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * isCardSelected is set from the old cards sheet and, on the old payment path, enables the driver
 * tips.
 */
private fun setCardSelected(state: MutableState<Boolean>, value: Boolean) {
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

private fun getNearestRestaurantState(state: State<NearestRestaurantState>) = state.value

private fun getFavoriteOrderDetailsState(state: State<FavoriteOrderDetailsState>) = state.value

private fun getPayWithCreditCardState(state: State<PayWithCreditCardState>) = state.value

private fun getMadaSdkTokenState(state: State<MadaSdkTokenState>) = state.value

private fun getUserCard(state: State<UserCard>) = state.value

private fun getPayWithWalletState(state: State<PayWithWalletState>) = state.value

private fun getCheckoutTokenState(state: State<CheckoutTokenState>) = state.value

private fun getOrderInvoiceState(state: State<OrderInvoiceState>) = state.value

private fun getUserWalletState(state: State<UserWalletState>) = state.value

private fun getIsUserEligibleToGameState(state: State<IsUserEligibleToGameState>) = state.value

private fun getStartGameState(state: State<StartGameState>) = state.value

/**
 * Returns the current value when called, so onPaymentResult sees the order as it stands when the
 * result arrives, not when the callback was built.
 */
private fun getOrderDetailsState(state: State<OrderDetailsState>) = state.value

/**
 * Charges the order total through the pay API without a country code. The division is
 * CHARITY_ORDER when the view model reports a charity order and ORDER otherwise. totalAmountState
 * is read at call time, so it charges whatever total the view model last recorded.
 */
private fun payWithCard(
    paymentViewModel: PaymentViewModel,
    model: OrderDetailsViewModel,
    info: OrderInfo,
) = paymentViewModel.pay(
    if (model.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
    info.orderId,
    model.totalAmountState.value,
)

/**
 * Reads selectedPayAtHome, which becomes true only after a wallet payment succeeds on this screen.
 * The order-details effect then counts the order as paid.
 */
private fun getCashOrWalletPayment(
    isNewCardAdded: MutableState<Boolean>,
) =
    isNewCardAdded.value

/**
 * Its only writer in the screen is the wallet-payment effect, and it only ever passes true.
 */
private fun setCashOrWalletPayment(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Sets the requested flag before starting the reload, so the status sheet already shows its
 * requested state while the order loads again.
 */
private fun refreshOrderStatus(
    model: OrderDetailsViewModel,
    info: OrderInfo,
    newOrderStatus: MutableState<Boolean>,
) {
    setOrderRequested(newOrderStatus, true)
    model.getOrderDetails(info.orderId, info.branchId)
}

private fun hideBottomSheet(
    coroutineScope: CoroutineScope,
    modal: ModalBottomSheetState,
) {
    coroutineScope.launch { modal.hide() }
}

/**
 * Handles the Boolean that the payment web view sends back. If the pay view model still holds an
 * add-card redirect URL, the result belongs to saving a card: true shows a success toast and
 * reloads the methods, and false shows a failure toast. Otherwise the Boolean is a payment
 * outcome, which is stored before the status sheet is hidden.
 */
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
    // A Canceled result, which the navigation library reports when the web view closes without
    // setting a value, changes nothing.
    when (result) {
        is NavResult.Canceled -> Unit

        is NavResult.Value -> {
            // The redirect URL is read from the state flow's current value when the result
            // arrives, and it alone decides which of the two flows the result belongs to.
            if (paymentViewModel.addCardStateFlow.value.redirectUrl != null) {
                if (result.value) {
                    activity.showMotionToast(
                        activity.getString(R.string.add_card_title),
                        activity.getString(R.string.card_added_message),
                        true,
                    )
                    // Reloads payment methods with the same division and branch, bypassing the cache,
                    // so the new card shows up; with no order details loaded the branch is null.
                    paymentViewModel.loadPaymentMethods(
                        if (model.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
                        forceRefresh = true,
                        storeId = getOrderDetailsState(orderDetailsState).orderDetails?.restaurantId
                    )
                } else {
                    activity.showMotionToast(
                        activity.getString(R.string.add_card_title),
                        activity.getString(R.string.card_add_failed_message),
                        false,
                    )
                }
            } else {
                // The Boolean is stored as it is, so a false result clears a requested flag that
                // was set earlier.
                setPaymentRequested(paymentRequestedState, result.value)
                coroutineScope.launch {
                    modal.hide()
                }
            }
        }
    }
}

/**
 * Only RESULT_OK reloads the saved cards and closes the cards sheet. A canceled or failed add-card
 * activity leaves the sheet open and the list unchanged.
 */
private fun onNewCardResult(
    viewModel: PaymentCardsViewModel,
    coroutineScope: CoroutineScope,
    modal: ModalBottomSheetState,
    it: ActivityResult,
) {
    if (it.resultCode == Activity.RESULT_OK) {
        viewModel.getAllPaymentCards()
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
        selectedCard.value =
            EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(
                title = context.getString(R.string.new_card_label),
                iconId = R.drawable.ic_new_card,
            )
        setNewCardAdded(newCardAdded, true)
        setCardSelected(isCardSelected, true)
        activity.showMotionToast(message = context.getString(R.string.card_saved_successfully))
    } else activity.showMotionToast(message = context.getString(R.string.card_not_saved), isSuccess = false)
}

/**
 * The primary pay button. All routing lives in onPayClicked, and getPayWithCreditCard is the
 * screen's callback that opens the card confirm dialog.
 */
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

/**
 * Picks the payment route. The when branches are tested top to bottom and the first true one wins.
 * Example: with newPaymentEnabled false, the gateway flag off and a blank checkoutUrl, control
 * reaches the card branches. A non-blank checkoutUrl goes to the final else and asks for a
 * checkout token. The charged amount always comes from totalAmountState at click time.
 */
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
    when {
        orderDetails.newPaymentEnabled -> {
            // This is the only path that passes the user's country code to pay.
            paymentViewModel.pay(
                if (model.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
                info.orderId,
                model.totalAmountState.value,
                orderDetails.userLocationCountryCode,
            )
        }

        // Reached only when the order's own newPaymentEnabled is false. It makes the same pay call
        // as the branch above but without the country code.
        FeatureFlags.isPaymentGatewayEnabled -> {
            paymentViewModel.pay(
                if (model.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
                info.orderId,
                model.totalAmountState.value,
            )
        }

        // A null selected card also yields a null brand name, so having no card at all takes the
        // SDK token route too. The charge then depends on the cards view model's own selected
        // card.
        orderDetails.checkoutUrl.isBlank() -> if (selectedCard.value?.brandName == null) {
            // The token callback leads to startPaymentWithSdkToken with the fetched token.
            model.fetchMadaSdkToken(FortSdk.getDeviceId(Objects.requireNonNull(context))) {
                startPaymentWithSdkToken(paymentCardsViewModel, activity, model, info, it)
            }
        } else if (selectedCard.value?.brandName == "Tamara") {
            model.createPaymentMethod(selectedCard.value).let {
                paymentViewModel.setSelectedPaymentMethod(
                    it,
                    Division.ORDER,
                ) {
                    payWithCard(paymentViewModel, model, info)
                }
            }
        } else {
            // For any other brand this only opens the confirm dialog. The charge itself runs from
            // the dialog's confirm action through doLannotixCreditCardTransaction.
            getPayWithCreditCard()
        }

        else -> {
            // The token comes back through checkoutTokenFlow, and the screen's checkoutTokenState
            // effect then opens the built checkout URL in the web view.
            model.getCheckoutToken(orderDetails.orderId.toString())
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
    // If the cards view model has no selected card, or that card has no token name, the fetched
    // token is dropped and no payment starts.
    paymentCardsViewModel.getSelectedCardState().value?.tokenName?.let { tokenName ->
        payWithFortSdk(
            activity,
            model,
            sdkToken,
            tokenName,
            activity.fortCallBackManager,
            model.createLannotixCallback(info.orderId),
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
    // The checks run at click time in this order: location services first, then permissions, then
    // the order's coordinates.
    val onTrackButtonClick: () -> Unit = {
        if (LocationManagerCompat.isLocationEnabled(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)) {
            if (PermissionCheckerImpl().hasPermissions(activity, locationPermissions)) {
                val details = orderDetailsState.orderDetails
                // Tracking is skipped silently when the details are missing or either delivery
                // coordinate string is empty.
                if (details != null && details.deliveryLocationX.isNotEmpty()
                    && details.deliveryLocationY.isNotEmpty()
                ) {
                    // The logging callback runs before navigation, so a tap is logged even if
                    // navigation fails later.
                    onTrackClick()
                    navigator.navigate(
                        TrackDriverScreenDestination.buildRoute(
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
                // Without both permissions, this opens the system details page for this app,
                // chosen by the package URI built from its package name.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
                // Finishes this activity and those below it with the same affinity once the
                // settings page has been started.
                activity.finishAffinity()
            }
        } else {
            // With location services off, the system location settings open instead, followed by
            // the same finishAffinity call.
            activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            activity.finishAffinity()
        }
    }
    // The flag picks one of two button implementations. Both use the same label and the same click
    // handler.
    if (FeatureFlags.isEvolvButtonsEnabled) {
        EvolvButton(
            onTrackButtonClick,
            stringResource(R.string.track_order),
            Modifier
                .padding(horizontal = EvolvTheme.spacing.medium)
                .fillMaxWidth(),
            ButtonProperties.Style.Secondary,
            leadingIcon = painterResource(R.drawable.ic_track_order)
        )
    } else {
        SecondaryButton(
            stringResource(R.string.track_order),
            icon = R.drawable.ic_track_order,
            onClick = onTrackButtonClick
        )
    }
}

// Uses the Google Maps app for turn-by-turn navigation when installed, else the web directions page.
fun openGoogleMapsNavigation(context: HomeActivity, latitude: Double, longitude: Double) {
    // isPackageInstalled is HomeActivity's own helper. The package name it checks is the same one
    // the explicit intent targets, so the intent goes only to that app.
    if (context.isPackageInstalled("com.google.android.apps.maps")) {
        val intent = Intent("android.intent.action.VIEW")
        // The navigation URI puts latitude before longitude, separated by a comma, with no label.
        intent.data = Uri.parse("google.navigation:q=$latitude,$longitude")
        intent.setPackage("com.google.android.apps.maps")
        context.startActivity(intent)
    } else {
        // The fallback uses the https directions URL with the same latitude,longitude order and no
        // package set, so any app that handles VIEW for it can open it.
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
    // Building the request, reading the environment and registering all happen inside the try, so
    // an exception from any of them ends in onFailure instead of escaping.
    try {
        // The current time in milliseconds is passed to the view model's request builder together
        // with the SDK token and the card token name.
        val request = viewModel.buildLannotixRequest(sdkToken, tokenName, System.currentTimeMillis())
        val environment = viewModel.getCheckoutBaseUrl()
        // Turns off the SDK's response page. The outcome is reported through the callbacks passed
        // to registerCallback.
        request.isShowResponsePage = false
        // Registration receives the activity, the request, the environment URL from the view
        // model, the activity's FortCallBackManager and the transaction callbacks.
        FortSdk.getInstance()
            .registerCallback(context, request, environment, 123, fortCallBackManager, false, callbacks)
    } catch (e: Exception) {
        // Both arguments are null because a failure here has no SDK request or response to report.
        callbacks.onFailure(null, null)
    }
}

/**
 * Navigation destination that takes OrderInfo as its argument. It returns an OrderInfo through
 * resultNavigator on back and receives the payment web view's Boolean through resultRecipient. The
 * three view models default to Hilt instances.
 */
@OptIn(ExperimentalMaterialApi::class)
@Destination
@Composable
fun OrderDetailsScreen(
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<OrderInfo>,
    resultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
    orderInfo: OrderInfo,
    viewModel: OrderDetailsViewModel = hiltViewModel(),
    paymentCardsViewModel: PaymentCardsViewModel = hiltViewModel(),
    paymentViewModel: PaymentViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The cast requires the host to be HomeActivity. The screen relies on it for toasts, the Fort
    // callback manager, card verification and finishAffinity.
    val activity = LocalHomeActivity.current as HomeActivity
    val clipboardManager = LocalClipboardManager.current

    // Some flows are kept as State objects and read with .value, while others are delegated with
    // by. The State objects are what gets passed to helpers or read inside callbacks, so those
    // read the value current at call time.
    val orderDetailsState = remember { viewModel.orderDetailsFlow }
    val cancelOrderState by remember { viewModel.cancelOrderFlow }
    val payWithCreditCardState by remember { viewModel.payWithCreditCardFlow }
    val checkoutTokenState by remember { viewModel.checkoutTokenFlow }
    val madaSdkTokenState by remember { viewModel.madaSdkTokenFlow }
    val invoiceState = remember { viewModel.invoiceFlow }
    val addDriverTipState = remember { viewModel.addDriverTipFlow }
    val userWalletState by remember { viewModel.userWalletStateFlow }
    val payWithWalletState by remember { viewModel.payWithWalletFlow }
    val saveToFavouriteState by remember { viewModel.saveToFavouriteStateFlow }
    val nearestRestaurantState = remember { viewModel.nearestRestaurantFlow }
    val favoriteOrderDetailsState = remember { viewModel.favoriteOrderDetailsFlow }
    val payState = remember { paymentViewModel.payStateFlow }
    val paymentMethodsState by remember { paymentViewModel.paymentMethodsStateFlow }
    val shakeWinEligibilityState by remember { viewModel.eligibleToPlayShakeWinFlow }
    val shakeWinRewardState by remember { viewModel.playShakeWinGameFlow }
    val hasShakeWinReward by remember { viewModel.shakeWinFlagFlow }

    // Changes with each lifecycle event. The first LaunchedEffect is keyed on it so the order
    // reloads on resume.
    val lifecycleEvent = rememberLifecycleEvent()
    // skipHalfExpanded makes this sheet move straight between hidden and fully expanded. The same
    // setting is used for all three sheets.
    val paymentCardsSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val paymentStatusSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Every change towards Hidden resets the shake-win state in the view model. Returning true
    // means no state change is ever vetoed.
    val shakeWinSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { value ->
            if (value == ModalBottomSheetValue.Hidden) viewModel.resetShakeWinState()
            true
        },
        skipHalfExpanded = true
    )
    // One scope shows and hides all three sheets from click handlers and view-model callbacks,
    // which cannot call suspend functions directly.
    val scope = rememberCoroutineScope()

    // Card & payment selection
    val selectedCard = remember { mutableStateOf<MadaCard?>(null) }
    // Set once a driver tip is added. It hides the pay button and puts the status sheet into tip
    // mode.
    val isDriverTipPayment = remember { mutableStateOf(false) }
    // True from the card confirm dialog until the card-payment effect sees a tip event, a paid
    // card or an error. The pay button stays hidden in between.
    val isCardPaymentStarted = remember { mutableStateOf(false) }
    // Set when a card is picked in the old cards sheet. On the old payment path it enables the
    // driver tips.
    val isCardSelected = remember { mutableStateOf(false) }
    // Set after a successful wallet payment. The order-details effect reads it back as paid.
    val selectedPayAtHome = remember { mutableStateOf(false) }
    // Holds isPaymentDone from the order-details effect. It disables the payment method choice,
    // the wallet checkbox, the tips and the pay button.
    val showPaymentFailureCardSheet = remember { mutableStateOf(false) }
    // Once true it stays true for this composition, because the order-details effect ORs each new
    // result into it.
    val isProcessing = remember { mutableStateOf(false) }
    // One of three flags that switch the status sheet's first argument to true.
    val paymentRequested = remember { mutableStateOf(false) }
    var showPayWithCardDialog by remember { mutableStateOf(false) }
    var showWalletPaymentDialog by remember { mutableStateOf(false) }
    // The national-day game card shows among the items while the game runs and a card is left.
    val gameCardVisible = remember { mutableStateOf(viewModel.hasNationalDayGame()) }
    // Becomes true in OrderItemsList after a national-day card has been redeemed.
    val gameShown = remember { mutableStateOf(false) }
    // Set when an item image is tapped in OrderItemsList, together with the item's url and name
    // held below.
    val itemSheetVisible = remember { mutableStateOf(false) }
    val selectedItemUrl = remember { mutableStateOf("") }
    val selectedItemName = remember { mutableStateOf("") }

    // Starts the add-card activity from the old cards sheet and hands its ActivityResult to
    // onNewCardResult.
    val addCardLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { onNewCardResult(paymentCardsViewModel, scope, paymentCardsSheetState, it) }
    )

    // Sends the web view's Boolean to onPaymentResult, passing the payment status sheet as the
    // sheet that a payment outcome hides.
    resultRecipient.onNavResult { result ->
        onPaymentResult(
            paymentViewModel,
            activity,
            viewModel,
            scope,
            orderDetailsState,
            paymentRequested,
            paymentStatusSheetState,
            result
        )
    }

    // Load the order whenever the screen is resumed
    LaunchedEffect(lifecycleEvent) {
        // Every lifecycle event restarts this effect, but only ON_RESUME loads anything. The other
        // events return at once.
        if (lifecycleEvent != Lifecycle.Event.ON_RESUME) return@LaunchedEffect
        paymentCardsViewModel.getAllPaymentCards()
        // The shake-win check runs in the load callback, so it waits for the details.
        // hasShakeWinReward is read when the callback runs, and a held reward skips the check.
        viewModel.getOrderDetails(orderInfo.orderId, orderInfo.branchId) {
            if (FeatureFlags.isShakeWinEnabled && !hasShakeWinReward) {
                viewModel.checkUserEligibilityToPlayShakeWin(orderInfo.orderId)
            }
        }
        // Whether the national-day game check runs depends on the navigation argument, not on the
        // loaded order.
        if (orderInfo.callGameApi) {
            viewModel.checkIfUserEligibleToGame()
        }
    }

    // Maps the loaded order's payment state onto the screen's lock, processing and selection
    // state. The lock is set first because the CASH branch reads it back. Payment methods not
    // listed below leave the card and the selection unchanged.
    LaunchedEffect(orderDetailsState.value.orderDetails) {
        // A null order returns early, so the effect does its work when the key changes to a loaded
        // order.
        val details = orderDetailsState.value.orderDetails ?: return@LaunchedEffect
        // Any one of four facts makes this true. Example: if isNotCashPayment is false, no wallet
        // payment was made here and isOrderActive is true, a total of 25.0 gives false and a total
        // of 0.0 gives true.
        val isPaymentDone = viewModel.isNotCashPayment(details.orderStatus, details.paymentMode) ||
            getCashOrWalletPayment(selectedPayAtHome) || !viewModel.isOrderActive(details.orderStatus) ||
            viewModel.totalAmountState.value == 0.0
        showPaymentFailureCardSheet.value = isPaymentDone
        // Because of the OR, a later reload that reports the order as unpaid does not clear
        // processing once it was set.
        isProcessing.value = isProcessing.value || isPaymentDone
        // Receives the order id, status and delivered flag of the details just loaded.
        viewModel.clearDataStoreState(details.orderId, details.orderStatus, details.delivered)
        // Compares exact method strings. A value that is not listed, or has different case,
        // matches no branch and changes nothing here.
        when (details.paymentMethod) {
            "MADA" -> {
                // A blank factory card with only its title and icon replaced, paired with a
                // selected method named MADA in the pay view model.
                selectedCard.value = EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(
                    title = context.getString(StringResourceIds.madaLabel), iconId = DrawableIds.madaIcon
                )
                paymentViewModel.updateSelectedPaymentMethod(
                    EmptySelectedPaymentMethodFactory.INSTANCE.createEmptySelectedPaymentMethod().copy(name = "MADA")
                )
            }

            "CREDITCARD", "LANNOTIX-CREDIT-CARD" -> {
                // Both credit-card strings produce the same label and are stored under the single
                // name CREDITCARD.
                selectedCard.value = EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(
                    title = context.getString(StringResourceIds.creditCardLabel), iconId = DrawableIds.creditCardIcon
                )
                paymentViewModel.updateSelectedPaymentMethod(
                    EmptySelectedPaymentMethodFactory.INSTANCE.createEmptySelectedPaymentMethod().copy(name = "CREDITCARD")
                )
            }

            "CASH" -> {
                // Wallet-only means the wallet covered the whole charge. Example:
                // useCustomerWallet true with a total of 0.0 gives true, and a total of 3.5 gives
                // false.
                val isWalletOnlyPayment = details.useCustomerWallet && viewModel.totalAmountState.value == 0.0
                // The first argument is true only for status "D". The applied card is cleared
                // according to that and the wallet-only result.
                paymentCardsViewModel.clearAppliedCard(details.orderStatus == "D", isWalletOnlyPayment)
                // A selection already made is kept; with none, a locked order falls back to cash.
                if (paymentViewModel.selectedPaymentMethodStateFlow.value == null && showPaymentFailureCardSheet.value) {
                    paymentViewModel.updateSelectedPaymentMethod(
                        EmptySelectedPaymentMethodFactory.INSTANCE.createEmptySelectedPaymentMethod().copy(name = "CASH")
                    )
                }
            }

            "APPLE-PAY-CREDIT-CARD", "APPLE-PAY-MADA" -> {
                // Both strings in this branch get the same label and icon and are stored under the
                // first string's name.
                selectedCard.value = EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(
                    title = context.getString(StringResourceIds.applePayLabel), iconId = DrawableIds.applePayIcon
                )
                paymentViewModel.updateSelectedPaymentMethod(
                    EmptySelectedPaymentMethodFactory.INSTANCE.createEmptySelectedPaymentMethod()
                        .copy(name = "APPLE-PAY-CREDIT-CARD")
                )
            }
        }
    }

    // A downloaded invoice opens in the PDF viewer; a failed download is reported once.
    LaunchedEffect(invoiceState.value) {
        // The body is saved as a file. A null uri from the saver opens nothing, but the body is
        // still cleared below.
        invoiceState.value.responseBody?.let { body ->
            val uri = InvoiceFileSaver.saveInvoice(body, context, orderInfo.orderId)
            uri?.let { navigator.navigate(InvoicePdfViewerDestination.buildRoute(it.toString())) }
            // The field is cleared in place, so if this effect runs again for the same state
            // object it does not save and open the invoice a second time.
            invoiceState.value.responseBody = null
        }
        if (invoiceState.value.error != null) {
            activity.showMotionToast(
                context.resources.getString(StringResourceIds.general_error_message),
                context.resources.getString(StringResourceIds.text_download_failed),
                false,
            )
            invoiceState.value.error = null
        }
    }

    // isDriverTipAdded is consumed and reset in place. The resulting flag hides Pay and puts the
    // status sheet into tip mode.
    LaunchedEffect(addDriverTipState.value) {
        if (addDriverTipState.value.isDriverTipAdded) {
            addDriverTipState.value.isDriverTipAdded = false
            isDriverTipPayment.value = true
        }
        // The error is cleared right after the toast, so it is reported once even if the effect
        // runs again for the same object.
        if (addDriverTipState.value.error != null) {
            activity.showMotionToast(
                context.resources.getString(StringResourceIds.general_error_message),
                context.resources.getString(StringResourceIds.text_request_failed),
                false,
            )
            addDriverTipState.value.error = null
        }
    }

    // Handles one payment result. Data leads to a redirect or an order reload, and an error leads
    // to a user message. Both paths end by resetting the pay state.
    LaunchedEffect(payState.value) {
        // A redirect URL opens the web view, whose Boolean comes back through resultRecipient. An
        // empty URL means the payment finished in-app, so the order reloads and the status sheet
        // is hidden once the reload completes.
        payState.value.payResponse?.let { paymentResult ->
            if (paymentResult.redirectUrl.isNotEmpty()) {
                viewModel.logPayWithWebPressed()
                navigator.navigate(
                    PaymentWebViewScreenDestination(
                        context.getString(R.string.checkout_payment),
                        url = paymentResult.redirectUrl
                    )
                )
            } else {
                setPaymentRequested(paymentRequested, true)
                viewModel.getOrderDetails(orderInfo.orderId, orderInfo.branchId) {
                    scope.launch { paymentStatusSheetState.hide() }
                }
            }
            paymentViewModel.resetPayState()
        }
        payState.value.error?.let { error ->
            if (error is ApiError.Unauthorized) {
                activity.showMotionToast(message = context.getString(R.string.failed_check_logout), isSuccess = false)
            } else {
                AuthErrorMessages.toErrorMessage(activity, error)?.let { message ->
                    activity.showMotionToast(
                        title = context.resources.getString(R.string.error),
                        message = message,
                        isSuccess = false
                    )
                }
            }
            paymentViewModel.resetPayState()
        }
    }

    // Keyed on the whole token state. If buildCheckoutUrl returns null nothing opens, but the
    // transaction id is still cleared.
    LaunchedEffect(checkoutTokenState) {
        if (checkoutTokenState.transactionId != null) {
            viewModel.buildCheckoutUrl()?.let { url ->
                navigator.navigate(PaymentWebViewScreenDestination(context.getString(R.string.checkout_payment), url))
            }
            // Used once: back from the page, the screen does not open it again.
            checkoutTokenState.transactionId = null
        }
    }

    // A finished card payment from the Lannotix SDK opens the status sheet; a charged saved card reads as paid and the
    // order is loaded again, a declined one leaves Pay to the user again.
    val tipPair by remember { viewModel.tipPairState }
    // Only the tip pair and these two card fields are keys, so other changes to the card state do
    // not restart it. Example: an error with paid false ends the started payment and shows the
    // sheet without reloading the order.
    LaunchedEffect(tipPair, payWithCreditCardState.paidWithCreditCard, payWithCreditCardState.error) {
        if (tipPair.first || tipPair.second || payWithCreditCardState.paidWithCreditCard || payWithCreditCardState.error != null) {
            isCardPaymentStarted.value = false
            if (payWithCreditCardState.paidWithCreditCard) refreshOrderStatus(viewModel, orderInfo, paymentRequested)
            // show() suspends inside the effect's coroutine, and a key change cancels a show that
            // is still running.
            paymentStatusSheetState.show()
        }
    }

    // An error shows a toast and a successful cancel reloads the order. Both can act on the same
    // state value.
    LaunchedEffect(cancelOrderState) {
        cancelOrderState.error?.let { message ->
            activity.showMotionToast(context.getString(R.string.error), message, false)
        }
        if (cancelOrderState.isCanceled) {
            viewModel.getOrderDetails(orderInfo.orderId, orderInfo.branchId)
        }
    }

    LaunchedEffect(payWithWalletState) {
        // isSuccess is nullable and only true counts. Success sets the local paid flag and the
        // requested flag before the status sheet opens.
        if (payWithWalletState.isSuccess == true) {
            setCashOrWalletPayment(selectedPayAtHome, true)
            setPaymentRequested(paymentRequested, true)
            paymentStatusSheetState.show()
        }
        payWithWalletState.error?.let { error ->
            AuthErrorMessages.toErrorMessage(activity, error)?.let { message ->
                activity.showMotionToast(context.getString(R.string.error), message, false)
            }
        }
    }

    // Only errors are handled here. Success shows up as isFavouriteFlow changing in the reorder
    // row below.
    LaunchedEffect(saveToFavouriteState) {
        saveToFavouriteState.error?.let { error ->
            AuthErrorMessages.toErrorMessage(activity, error)?.let { message ->
                activity.showMotionToast(activity.resources.getString(R.string.error), message, false)
            }
        }
    }

    // Errors from loading the payment methods become toasts, and null messages are skipped.
    LaunchedEffect(paymentMethodsState) {
        paymentMethodsState.error?.let { error ->
            AuthErrorMessages.toErrorMessage(context, error)?.let { message ->
                activity.showMotionToast(context.getString(R.string.error), message, false)
            }
        }
    }

    // Shows the game sheet after any completed load while a reward is held, so every change to the
    // details state can open it again.
    LaunchedEffect(orderDetailsState.value) {
        if (!orderDetailsState.value.isLoading && hasShakeWinReward) {
            scope.launch { shakeWinSheetState.show() }
        }
    }

    // Eligibility is ignored while the details load, and a null isEligible means the answer is not
    // known yet.
    LaunchedEffect(shakeWinEligibilityState) {
        if (!orderDetailsState.value.isLoading) {
            shakeWinEligibilityState.isEligible?.let { isEligible ->
                if (isEligible) {
                    scope.launch { shakeWinSheetState.show() }
                }
            }
        }
    }

    // The two location permissions that TrackButton requires together before it opens tracking.
    val locationPermissions = remember {
        mutableStateOf(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    // Top bar, then either the error, loading or content view, then the dialogs and the loading
    // overlay, stacked in this order.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background)
    ) {
        // Back returns the loaded order's id and status to the caller, and the status falls back
        // to empty when no details are loaded.
        BaseTopAppBar(
            navigator,
            title = stringResource(R.string.order_details),
            onBackClick = {
                resultNavigator.navigateBack(
                    OrderInfo(
                        orderId = orderDetailsState.value.orderDetails?.orderId.toString(),
                        orderStatus = orderDetailsState.value.orderDetails?.orderStatus ?: ""
                    )
                )
            }
        )
        val orderDetails = orderDetailsState.value.orderDetails
        // The error screen shows only when nothing is loaded. An error on a reload keeps the
        // previously loaded data on screen.
        if (orderDetailsState.value.error != null && orderDetails == null) {
            OrdersErrorScreen { viewModel.getOrderDetails(orderInfo.orderId, orderInfo.branchId) }
        } else if (orderDetails == null) {
            // Shown while no details exist and there is no error.
            OrderDetailsShimmer()
        } else {
            // Inside the edit window, a status of "N" or "H" sends the user to the countdown
            // screen, popping back to home. This check runs on every composition that has data.
            if (viewModel.isWithinOneDay(orderDetails.orderCreatedDateTime) &&
                (orderDetails.orderStatus == "N" || orderDetails.orderStatus == "H")
            ) {
                // popUpTo the home route removes the screens above home and keeps home itself on
                // the stack.
                navigator.navigate(
                    CountdownCartScreenDestination.buildRoute(orderDetails.branchId.toString(), orderDetails.orderId)
                ) {
                    popUpTo(homeRoute().route)
                }
            }
            // statusIndex maps "A" to 0, "O" to 1 and "D" to 2. Any other status gives -1.
            val orderStatuses = listOf("A", "O", "D")
            // Example: status "O" gives index 1, and StatusHeader receives 1 with a last step of
            // 2, which is the size 3 minus one.
            val statusIndex = orderStatuses.indexOf(orderDetails.orderStatus)
            // This is the only weighted child of the Column, so it fills the height left
            // after the buttons and bars.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Shows either the partner pending banner or the step header, never both.
                item {
                    // Partner orders never show StatusHeader. Non-partner orders never show the
                    // pending banner.
                    if (orderDetails.isPartnerOrder) {
                        // The pending banner shows until the partner has confirmed receipt and
                        // disappears once the status is "D".
                        if (!orderDetails.partnerOrderReceived && orderDetails.orderStatus != "D") {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(0.5.dp, ThemeColors.borderColor, RoundedCornerShape(16.dp))
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(EvolvTheme.colors.surface.secondary.color)
                            ) {
                                Text(
                                    text = stringResource(
                                        StringResourceIds.partnerOrderPendingMessage,
                                        orderDetails.partnerContactInfo.partnerName
                                    ),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .align(Alignment.Center)
                                        .padding(horizontal = 24.dp, vertical = 16.dp),
                                    color = EvolvTheme.colors.content.primary.color,
                                    fontSize = 14.sp,
                                    fontFamily = currentFontFamily,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    } else if (viewModel.isOrderActive(orderDetails.orderStatus) && viewModel.isOrderDelivered()) {
                        // For non-partner orders the step header needs both isOrderActive and
                        // isOrderDelivered to pass.
                        StatusHeader(statusIndex, orderStatuses.size - 1, orderDetails.isLeap)
                    }
                }
                item {
                    Text(
                        text = stringResource(StringResourceIds.orderIdLabel, orderDetails.orderId.toString()),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Tapping the id copies the bare number, without the label, and
                                // confirms with a toast.
                                clipboardManager.setText(AnnotatedString(orderDetails.orderId.toString()))
                                activity.showMotionToast(message = context.getString(StringResourceIds.orderIdCopied))
                            },
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = currentFontFamily,
                        textAlign = TextAlign.Center
                    )
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                        Text(
                            text = "${orderDetails.restaurantName} -",
                            color = ThemeColors.onPrimary,
                            fontSize = 12.sp,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center,
                        )
                        Text(
                            text = " ${viewModel.formatDate(orderDetails.orderCreatedDateTime)}",
                            color = ThemeColors.onPrimary,
                            fontSize = 12.sp,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // A scheduled order shows its time; epochTime is turned into a string before
                // formatEpochToDate sees it.
                if (orderDetails.scheduleDateTime > 0L) {
                    item {
                        Text(
                            text = stringResource(
                                StringResourceIds.orderTimeText,
                                formatEpochToDate(orderDetails.scheduleDateTime.toString())!!
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            color = ThemeColors.surfaceDark,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // Support contact row for partner orders whose status is "D", then the partner's
                // own contact row and the partner delivery note.
                item {
                    // With visible false nothing is drawn, but the item slot still exists and the
                    // 15 dp list spacing still applies around it.
                    AnimatedVisibility(
                        modifier = Modifier.fillMaxWidth(),
                        visible = orderDetails.isPartnerOrder && orderDetails.orderStatus == "D"
                    ) {
                        ContactSupportComponent(
                            icon = DrawableIds.phoneIcon,
                            title = stringResource(StringResourceIds.supportContactDescription),
                            text = viewModel.resolveHelpUrl(),
                            actionText = stringResource(StringResourceIds.callAction),
                            actionClicked = {
                                ContactsHelper.dialPhoneNumber(context, viewModel.resolveHelpUrl())
                            }
                        )
                    }
                }
                item {
                    AnimatedVisibility(modifier = Modifier.fillMaxWidth(), visible = orderDetails.isPartnerOrder) {
                        ContactSupportComponent(
                            icon = DrawableIds.phoneIcon,
                            title = stringResource(StringResourceIds.partnerContactDescription),
                            text = orderDetails.partnerContactInfo.partnerPhone,
                            actionText = stringResource(StringResourceIds.callAction),
                            actionClicked = {
                                ContactsHelper.dialPhoneNumber(context, orderDetails.partnerContactInfo.partnerPhone)
                            }
                        )
                    }
                }
                item {
                    AnimatedVisibility(visible = orderDetails.isPartnerOrder) {
                        // The delivery info's callback hides the payment status sheet.
                        PartnerDeliveryInfo(modifier = Modifier.padding(bottom = 15.dp)) {
                            scope.launch { paymentStatusSheetState.hide() }
                        }
                    }
                }
                // Leap orders show the event location, which opens in maps.
                item {
                    // The location section animates in and out with isLeap.
                    AnimatedVisibility(orderDetails.isLeap) {
                        Column {
                            Text(
                                text = stringResource(StringResourceIds.locationSectionTitle),
                                modifier = Modifier.padding(bottom = 15.dp),
                                color = ThemeColors.surfaceDark,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = currentFontFamily,
                                textAlign = TextAlign.Start
                            )
                            AddressContainer(
                                stringResource(StringResourceIds.locationTitle),
                                stringResource(StringResourceIds.locationSubtitle),
                                DrawableIds.locationIcon
                            ) { openGoogleMapsNavigation(activity, 25.2536338, 46.3836849) }
                        }
                    }
                }
                // The title is empty, so only the user's address and the icon show.
                item { AddressContainer("", orderDetails.userAddress, DrawableResourceIds.addressIcon) }
                item {
                    // The card's title is built from the order count, and its content lists the
                    // items through OrderItemsList.
                    ExpandableCartItemsCard(stringResource(StringResourceIds.order_count_title, orderDetails.orderCount)) {
                        Column {
                            OrderItemsList(
                                orderDetails,
                                viewModel,
                                itemSheetVisible,
                                selectedItemUrl,
                                selectedItemName,
                                gameCardVisible,
                                scope,
                                activity,
                                gameShown
                            )
                        }
                    }
                }
                item {
                    // The button is shown whenever the view model says missing items may be
                    // reported.
                    AnimatedVisibility(visible = viewModel.shouldShowMissingItems()) {
                        MissingItemsButton(viewModel, orderDetailsState, navigator)
                    }
                }
                item {
                    Text(
                        text = stringResource(StringResourceIds.listTitle),
                        color = EvolvTheme.colors.content.secondary.color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = currentFontFamily,
                        textAlign = TextAlign.Start,
                    )
                }
                item {
                    // Hidden while a wallet deduction is pending. The old container is used only
                    // when both the global flag and the order's newPaymentEnabled are off.
                    AnimatedVisibility(visible = !viewModel.isWalletDeductionPending()) {
                        if (!FeatureFlags.isNewPaymentFlowEnabled && !orderDetails.newPaymentEnabled) {
                            // && binds tighter than ||, so the last term means wallet used and a
                            // zero total together. Example: once the paid lock is set, isAvailable
                            // is true whatever the other terms are.
                            PaymentMethodsContainer(
                                card = selectedCard.value,
                                isAvailable = !viewModel.isOrderDelivered() ||
                                    isProcessing.value || showPaymentFailureCardSheet.value ||
                                    orderDetails.useCustomerWallet && viewModel.totalAmountState.value == 0.0,
                                showIcon = !viewModel.isLeapOrder() && !orderDetails.sendToSaned,
                                isExpired = viewModel.isOrderCancelled(orderDetails.orderStatus) ||
                                    !viewModel.isOrderActive(orderDetails.orderStatus) ||
                                    !viewModel.isOrderDelivered(),
                                isInactive = orderDetails.orderStatus == "T"
                            ) {
                                // The tap is logged before the methods sheet opens.
                                scope.launch {
                                    viewModel.logPaymentMethodsPressed()
                                    paymentCardsSheetState.show()
                                }
                            }
                        } else {
                            // The new container reads the selected method from the pay view model
                            // at composition, and its isDisabled uses the same expression as
                            // isAvailable above.
                            PaymentMethodsContainerV2(
                                method = paymentViewModel.selectedPaymentMethodStateFlow.value,
                                isDisabled = !viewModel.isOrderDelivered() ||
                                    isProcessing.value || showPaymentFailureCardSheet.value ||
                                    orderDetails.useCustomerWallet && viewModel.totalAmountState.value == 0.0,
                                hideChangeAction = viewModel.isOrderCancelled(orderDetails.orderStatus) ||
                                    !viewModel.isOrderActive(orderDetails.orderStatus) ||
                                    !viewModel.isOrderDelivered(),
                                hasWarning = orderDetails.orderStatus == "T"
                            ) {
                                scope.launch {
                                    viewModel.logPaymentMethodsPressed()
                                    paymentCardsSheetState.show()
                                }
                            }
                        }
                    }
                }
                // Wallet deduction option
                val wallet = userWalletState.useBalance
                // The wallet row needs a non-partner order, a loaded balance and the wallet flag
                // to all hold.
                if (!orderDetails.isPartnerOrder && wallet != null && FeatureFlags.isWalletEnabled) {
                    item {
                        // The checked state comes from the order's useCustomerWallet, not from
                        // local state, so it changes only after the order reloads.
                        CheckableComponent(
                            viewModel.formatPrice(wallet.amount, orderDetails.currency),
                            stringResource(StringResourceIds.walletPaymentTitle),
                            orderDetails.useCustomerWallet,
                            iconRes = DrawableIds.walletPaymentIcon,
                            enabled = if (FeatureFlags.isRemoteFeature13) {
                                !isProcessing.value
                            } else {
                                !showPaymentFailureCardSheet.value
                            },
                        ) {
                            // A balance of zero or less ignores the tap. A positive balance opens
                            // the confirm dialog, and payWithWallet runs only from there.
                            if (wallet.amount > 0) {
                                showWalletPaymentDialog = true
                            }
                        }
                    }
                }
                // Cancelling a scheduled order: the first button cancels, the second cancels and
                // then dials the support number in the same click.
                if (orderDetails.scheduleDateTime > 0L &&
                    (orderDetails.orderStatus == "A" || orderDetails.orderStatus == "N")
                ) {
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // The result of the cancel request comes back through
                            // cancelOrderState, whose effect reloads the order on success.
                            OutlinedButton(
                                onClick = { viewModel.cancelScheduledOrder(orderDetails.orderId) },
                                shape = RoundedCornerShape(8.dp),
                                border = BorderStroke(1.dp, EvolvTheme.colors.border.base)
                            ) {
                                Text(
                                    text = stringResource(StringResourceIds.primaryOutlinedButtonLabel),
                                    color = EvolvTheme.colors.content.primary.color,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = currentFontFamily
                                )
                            }
                            OutlinedButton(
                                onClick = {
                                    viewModel.cancelScheduledOrder(orderDetails.orderId)
                                    ContactsHelper.dialPhoneNumber(context, viewModel.resolveHelpUrl())
                                },
                                shape = RoundedCornerShape(8.dp),
                                border = BorderStroke(1.dp, EvolvTheme.colors.border.base)
                            ) {
                                Text(
                                    text = stringResource(StringResourceIds.secondaryOutlinedButtonLabel),
                                    color = EvolvTheme.colors.content.primary.color,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = currentFontFamily
                                )
                            }
                        }
                    }
                }
                item {
                    // Tips appear for non-partner orders when shouldShowTips agrees, given the
                    // status, either lock and the order's tip list.
                    AnimatedVisibility(
                        !orderDetails.isPartnerOrder && viewModel.shouldShowTips(
                            orderDetails.orderStatus,
                            showPaymentFailureCardSheet.value || isProcessing.value,
                            orderDetails.tips
                        )
                    ) {
                        Column {
                            Text(
                                stringResource(StringResourceIds.tipsTitle),
                                color = ThemeColors.surfaceDark,
                                fontSize = 15.sp
                            )
                            Text(
                                stringResource(StringResourceIds.tipsSubtitle),
                                color = ThemeColors.textMuted,
                                fontSize = 12.sp
                            )
                            Spacer(Modifier.height(12.dp))
                            DriverTips(
                                orderDetails.tips,
                                { tip -> tip == viewModel.selectedDriverTipFlow.value },
                                viewModel.currencySymbol(orderDetails.currency),
                                if (FeatureFlags.isRemoteFeature13 || orderDetails.newPaymentEnabled) {
                                    paymentViewModel.selectedPaymentMethodStateFlow.value != null &&
                                        paymentViewModel.selectedPaymentMethodStateFlow.value?.name != "CASH"
                                } else {
                                    isCardSelected.value || orderDetails.checkoutUrl.isNotEmpty()
                                }
                            ) { tip -> viewModel.setSelectedDriverTip(tip) }
                        }
                    }
                }
                item {
                    val invoiceBeforeDiscount = orderDetails.invoiceBeforeDiscount
                    // formatInvoiceDelivery returns a pair. Either part may hold the marker
                    // FreeDelivery, and the next two checks swap that marker for the localized
                    // label.
                    var deliveryCharge = viewModel.formatInvoiceDelivery(
                        invoiceBeforeDiscount,
                        orderDetails.offerInvoice,
                        orderDetails.currency
                    )
                    if (deliveryCharge.first == "FreeDelivery") {
                        deliveryCharge = deliveryCharge.copy(first = stringResource(StringResourceIds.freeDelivery))
                    }
                    if (deliveryCharge.second == "FreeDelivery") {
                        deliveryCharge = deliveryCharge.copy(second = stringResource(StringResourceIds.freeDelivery))
                    }
                    // A delivered order's invoice can be downloaded.
                    val onClick: (() -> Unit)? = if (orderDetails.orderStatus == "D") {
                        { viewModel.getOrderInvoice(orderInfo.orderId) }
                    } else {
                        null
                    }
                    // The raw deduction is paired with a display string. Any minus sign is removed
                    // before formatting, so -12.5 is formatted as 12.5.
                    val walletAmountUsed = if (orderDetails.useCustomerWallet) {
                        Pair(
                            orderDetails.walletAmountToDeduct,
                            viewModel.formatPrice(
                                orderDetails.walletAmountToDeduct.toString().replace("-", "").toDouble(),
                                orderDetails.currency
                            )
                        )
                    } else {
                        null
                    }
                    // isReadOnly follows hideInvoice, and a null onClick leaves the invoice with
                    // no download action.
                    InvoiceSummary(
                        subTotal = viewModel.formatSubtotal(
                            invoiceBeforeDiscount,
                            orderDetails.offerInvoice,
                            orderDetails.currency
                        ),
                        deliveryCharge = deliveryCharge,
                        vatAmount = viewModel.formatVat(
                            invoiceBeforeDiscount,
                            orderDetails.offerInvoice,
                            orderDetails.currency
                        ),
                        discountText = viewModel.getLoyaltyAmountText(),
                        vatRate = orderDetails.vatPercent,
                        discount = walletAmountUsed,
                        currencyCode = orderDetails.currency,
                        promotion = viewModel.cashbackAmount(),
                        cashbackAmount = viewModel.getTipText(),
                        onClick = onClick,
                        isReadOnly = orderDetails.hideInvoice,
                    )
                }
                item {
                    // The favourite row needs the reorder flag, a known favourite state (not null)
                    // and, for partner orders, confirmed receipt. It expands over 600 ms.
                    AnimatedVisibility(
                        visible = FeatureFlags.isReorderEnabled && viewModel.isFavouriteFlow.value != null &&
                            (!orderDetails.isPartnerOrder || orderDetails.partnerOrderReceived),
                        enter = expandVertically(animationSpec = tween(600))
                    ) {
                        // Enabled only while neither a save nor a delete is loading, so a second
                        // tap cannot overlap a running request.
                        AddOrderToFavouriteCart(
                            viewModel.isFavouriteFlow.value ?: false,
                            !saveToFavouriteState.isLoading &&
                                !viewModel.deleteFromFavouriteStateFlow.value.isLoading
                        ) { viewModel.toggleFavourite() }
                    }
                }
            }

            // The total that the pay button charges.
            val (total, offerTotal) = viewModel.formatTotal(
                orderDetails.invoiceBeforeDiscount,
                orderDetails.offerInvoice,
                orderDetails.currency
            )
            // With an offer, the offer price is shown and the original total is passed as the
            // second value. Without one, only the total is passed and the second value is null.
            SummaryItem(
                stringResource(R.string.total),
                offerTotal ?: total,
                if (offerTotal != null) total else null,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 14.dp)
            )

            // Pay shows only while the order is in progress and none of the tip, card-payment or
            // paid locks is set. Old-flow example: a card with brand CASH and a blank checkoutUrl
            // gives false, and any non-cash card gives true.
            val showPayButton = viewModel.isOrderInProgress() && !isDriverTipPayment.value &&
                !isCardPaymentStarted.value && !showPaymentFailureCardSheet.value && (
                    if (!FeatureFlags.isNewPaymentEnabled && !orderDetails.newPaymentEnabled) {
                        selectedCard.value != null && selectedCard.value?.brandName != "CASH" ||
                            orderDetails.checkoutUrl.isNotBlank()
                    } else {
                        paymentViewModel.isNonCashSelected()
                    })
            AnimatedVisibility(visible = showPayButton) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(ThemeColors.background),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Read at composition to choose the button. The wallet-specific button below
                    // reads the method again when it is clicked.
                    val selectedMethod = paymentViewModel.selectedDomainMethodFlow.value
                    // Only a selected method of this payment type with its feature flag on
                    // replaces the standard pay button.
                    if (selectedMethod?.paymentType == "SAMSUNG_PAY" && FeatureFlags.isSamsungPayEnabled) {
                        SamsungPayButton {
                            // Reads the selected method and total again at click time.
                            paymentViewModel.samsungPayButtonClicked(
                                if ("prodGoogle".contains("prod")) "SAMSUNG_PAY_PROD_SERVICE_ID" else "SAMSUNG_PAY_TEST_SERVICE_ID",
                                viewModel.totalAmountState.value,
                                orderDetails.currency,
                                orderInfo.orderId,
                                paymentViewModel.selectedDomainMethodFlow.value?.merchantId ?: "",
                                context.resources.getString(StringResourceIds.samsungPayDescription),
                                orderDetails.userLocationCountryCode,
                                if (viewModel.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
                                orderDetails.userLocationCountryCode,
                            )
                        }
                    } else {
                        // The trailing lambda is getPayWithCreditCard, which opens the card
                        // confirm dialog.
                        PayButton(
                            orderDetails,
                            paymentViewModel,
                            viewModel,
                            orderInfo,
                            selectedCard,
                            context,
                            activity,
                            paymentCardsViewModel
                        ) { showPayWithCardDialog = true }
                    }
                }
            }

            // Tracking opens once location services and permissions allow it.
            AnimatedVisibility(visible = viewModel.isOrderInProgress() && !orderDetails.isPartnerOrder) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                        .background(ThemeColors.background)
                ) {
                    // orderDetailsState.value is passed here, so a click uses the details from the
                    // composition that created the button.
                    TrackButton(
                        activity,
                        orderInfo,
                        orderDetailsState.value,
                        navigator,
                        { viewModel.logTrackDriverPressed() },
                        locationPermissions.value
                    )
                }
            }
            // Reorder shows for orders that are not active, or whose status is "D".
            AnimatedVisibility(
                visible = !viewModel.isOrderActive(orderDetails.orderStatus) || orderDetails.orderStatus == "D"
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Button(
                        onClick = {
                            // State is read when the button is clicked; the restaurant is looked
                            // up before the cart opens.
                            if (FeatureFlags.isNewCartEnabled) {
                                // The callback runs after the fetch and reads
                                // favoriteOrderDetailsState at that moment. A null cart restaurant
                                // means no navigation.
                                viewModel.getFavoriteOrderDetails(orderDetails.orderId) {
                                    favoriteOrderDetailsState.value.cartRestaurant?.let { restaurant ->
                                        navigator.addCartRestaurantRoute(restaurant, orderDetails.orderId, restaurant.branchId)
                                    }
                                }
                            } else {
                                // This path uses the nearest-restaurant lookup and the order's own
                                // branch id, while the flag path above uses the restaurant's
                                // branch id.
                                viewModel.loadNearestRestaurant(orderDetails.restaurantId) {
                                    nearestRestaurantState.value.restaurant?.let { restaurant ->
                                        navigator.addCartRestaurantRoute(restaurant, orderDetails.orderId, orderDetails.branchId)
                                    }
                                }
                            }
                        },
                        modifier = Modifier.align(
                            if (viewModel.isArabicLocale()) Alignment.CenterStart else Alignment.CenterEnd
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.lbl_reorder),
                            color = AppColors.buttonTextColor(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = currentFontFamily
                        )
                    }
                }
            }
        }

        if (showWalletPaymentDialog) {
            // Confirm starts the wallet payment and closes the dialog, and dismiss only closes it.
            // The result arrives through payWithWalletState.
            CustomAlertDialog(
                {
                    viewModel.payWithWallet(orderInfo.orderId, orderInfo.branchId)
                    showWalletPaymentDialog = false
                },
                {
                    showWalletPaymentDialog = false
                },
                stringResource(R.string.confirm_payment),
                stringResource(R.string.pay_with_wallet_message),
                stringResource(R.string.yes),
                stringResource(R.string.no)
            )
        }

        // The amount is the total that formatTotal recorded, and the timestamp is taken at the
        // moment of confirmation.
        if (showPayWithCardDialog) {
            CustomAlertDialog(
                {
                    viewModel.logPayWithCardPressed()
                    // The charge uses the recorded total, the selected card and the time of
                    // confirmation. Its outcome reaches the card-payment effect through
                    // payWithCreditCardState.
                    viewModel.doLannotixCreditCardTransaction(
                        viewModel.totalAmountState.value,
                        selectedCard.value!!,
                        System.currentTimeMillis()
                    )
                    // Marks the card payment as started, which hides Pay until the card-payment
                    // effect clears the mark.
                    isCardPaymentStarted.value = true
                    showPayWithCardDialog = false
                },
                { showPayWithCardDialog = false },
                stringResource(R.string.confirm_payment),
                stringResource(R.string.pay_with_card_message, selectedCard.value?.lastFourDigits ?: ""),
                stringResource(R.string.yes),
                stringResource(R.string.no)
            )
        }

        // One overlay covers the screen while any of these ten requests is loading.
        if (orderDetailsState.value.isLoading || cancelOrderState.isLoading || checkoutTokenState.isLoading ||
            addDriverTipState.value.isLoading || payWithCreditCardState.isLoading || madaSdkTokenState.isLoading ||
            invoiceState.value.isLoading || paymentMethodsState.isLoading || payState.value.isLoading ||
            payWithWalletState.isLoading
        ) {
            FullScreenLoading()
        }
    }

    val details = orderDetailsState.value.orderDetails
    // The methods sheet exists only once details have loaded, because its content depends on the
    // order's newPaymentEnabled.
    if (details != null) {
        // Payment cards / payment methods bottom sheet
        ModalBottomSheetLayout(
            sheetContent = {
                if (!FeatureFlags.isNewPaymentEnabled && !details.newPaymentEnabled) {
                    // Old flow: the list of saved cards, with a way to add a new card through the
                    // activity launcher.
                    PaymentCardsBottomSheet(
                        paymentCardsViewModel = paymentCardsViewModel,
                        onAddNewCard = {
                            addCardLauncher.launch(Intent(activity, AddNewCreditCardActivityV2::class.java))
                            scope.launch { paymentCardsSheetState.hide() }
                        },
                        onCardSelected = {
                            selectedCard.value = it
                            setCardSelected(isCardSelected, true)
                            viewModel.clearTipForCashPayment(it, paymentViewModel.selectedPaymentMethodStateFlow.value)
                            scope.launch {
                                // The local selection happens immediately. Persisting the card and
                                // hiding the sheet run asynchronously.
                                paymentCardsViewModel.setSelectedCard(it)
                                paymentCardsSheetState.hide()
                            }
                        }
                    )
                } else {
                    // The new methods sheet is left out while the order is reloading.
                    if (!orderDetailsState.value.isLoading) {
                        PaymentMethodsBottomSheet(
                            if (viewModel.isCharityOrder()) Division.CHARITY_ORDER else Division.ORDER,
                            navigator,
                            resultRecipient,
                            paymentViewModel,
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

    // The first argument is true for a tip, a confirmed success, or a requested payment. The
    // callback confirms the selected tip when in tip mode, and hides only when asked to.
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentStatusBottomSheet(
                isDriverTipPayment.value || viewModel.tipPairState.value.second || paymentRequested.value,
                paymentStatusSheetState.isVisible,
                { shouldHide ->
                    if (isDriverTipPayment.value) {
                        // In tip mode the callback logs the selected tip's id before it optionally
                        // hides the sheet.
                        viewModel.selectedDriverTipFlow.value?.let { viewModel.logTipPaid(it.tipId) }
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

    // Shake-win sheet. Its state's confirmValueChange also resets the game whenever the sheet
    // moves towards hidden.
    ModalBottomSheetLayout(
        sheetContent = {
            ShakeWinGameBottomSheet(
                stringResource(R.string.shake_and_win_title),
                stringResource(R.string.shake_and_win_message),
                shakeWinSheetState.isVisible,
                shakeWinRewardState.playShakeWinReward,
                toErrorMessage(activity, shakeWinRewardState.error) ?: "",
                hasShakeWinReward,
                {
                    // Abandoning the game hides the sheet, resets the game state and then logs the
                    // abandonment.
                    scope.launch { shakeWinSheetState.hide() }
                    viewModel.resetShakeWinState()
                    viewModel.logShakeWinAbandonment()
                },
                {
                    // Plays the game, marks the reward as held, then records the shake.
                    viewModel.playShakeWinGame(orderInfo.orderId)
                    viewModel.setFlagTrue()
                    viewModel.logShakeThePhone()
                }
            )
        },
        sheetState = shakeWinSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = ThemeColors.sheetBackground
    ) {}
}

/**
 * Order items list section. Menu items, combos and third-party rows render in that order as one
 * list. A divider separates every pair of neighbouring rows, and none follows the final row.
 */
@Composable
private fun OrderItemsList(
    details: OrderDetails,
    model: OrderDetailsViewModel,
    menuSheetVisible: MutableState<Boolean>,
    selectedUrlState: MutableState<String>,
    selectedNameState: MutableState<String>,
    gameFlagState: MutableState<Boolean>,
    scope: CoroutineScope,
    activity: HomeActivity,
    gameShownState: MutableState<Boolean>,
) {
    // Shared by all three groups: tapping an image stores the item's url and name and raises the
    // sheet flag.
    val onItemSelected: (String, String) -> Unit = { url, name ->
        menuSheetVisible.value = true
        selectedUrlState.value = url
        selectedNameState.value = name
    }
    details.menuItemDetail.forEach { item ->
        CartCatalogOrderItem(
            item,
            itemTotalPrice = { model.formatPrice(item.amount, details.currency) },
            itemCountText = {
                model.countItemDetails(item.packageName, item.sizeDesc, item.menuOptionsList, item.choicesList)
            },
            onImageClicked = onItemSelected
        )
        // Example: with two menu items and no combos or third-party rows, a divider follows only
        // the first item. last() is compared with !=, which uses equals, so an item equal to the
        // last one also gets no divider.
        if (details.menuItemDetail.last() != item || details.comboList.isNotEmpty() ||
            details.thirdPartyOrderDetails.isNotEmpty()
        ) {
            Divider(modifier = Modifier.padding(vertical = 20.dp), color = ThemeColors.errorColor)
        }
    }
    details.comboList.forEach { combo ->
        CartCatalogOrderItem(
            combo,
            itemTotalPrice = { model.formatPrice(combo.price, details.currency) },
            onImageClicked = onItemSelected
        )
        // A combo gets a divider unless it equals the last combo and no third-party rows follow.
        if (details.comboList.last() != combo || details.thirdPartyOrderDetails.isNotEmpty()) {
            Divider(modifier = Modifier.padding(vertical = 20.dp), color = ThemeColors.errorColor)
        }
    }
    details.thirdPartyOrderDetails.forEach { third ->
        CartCatalogOrderItem(
            third,
            itemTotalPrice = { model.formatPrice(third.price, details.currency) },
            itemCountText = { third.options.size.toString() },
            onImageClicked = onItemSelected
        )
        // Third-party rows come last, so only the final one skips the divider.
        if (details.thirdPartyOrderDetails.last() != third) {
            Divider(modifier = Modifier.padding(vertical = 20.dp), color = ThemeColors.errorColor)
        }
    }
    // The game card shows only while the flag is set and the view model returns a card.
    if (gameFlagState.value) {
        model.getNationalDayCard()?.let { card ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.CenterVertically, true)
                    .offset(20.dp, 0.dp),
                contentAlignment = Alignment.Center,
            ) {
                // A small card, rotated 25 degrees and shifted 20 dp to the right of the row's
                // centre.
                GameCard(Modifier.size(50.dp).rotate(25f), card) {
                    // Verification uses the card captured when the row was composed; its trailing
                    // lambda redeems whatever getNationalDayCard() returns at that point.
                    scope.launch {
                        // Verification runs in the screen's scope. Redemption is attempted only in
                        // its callback, and the callback of setSelectedCard hides the card and
                        // marks the game as shown.
                        activity.verifyCard(card.cardId, card.key) {
                            model.setSelectedCard(model.getNationalDayCard()) {
                                gameShownState.value = true
                                gameFlagState.value = false
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Opens the missing-items screen; the label tells whether missing items were already submitted.
 */
@Composable
private fun MissingItemsButton(
    viewModel: OrderDetailsViewModel,
    detailsState: State<OrderDetailsState>,
    navigator: DestinationsNavigator
) {
    // When the missing-item detail changes, the preparation runs again on the loaded details
    // object itself through apply.
    val missingItemDetails = detailsState.value.orderDetails?.missingItemDetail
    LaunchedEffect(missingItemDetails) {
        detailsState.value.orderDetails?.apply {
            setMissingItemsDataIfAlreadySubmitted()
            updateMissingItemsPricesWithCurrency(viewModel.currencyFormatter())
        }
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        // Logs the tap, then navigates with the details converted for the missing-items screen.
        TextButton(
            modifier = Modifier.align(Alignment.Center),
            onClick = {
                viewModel.logReportMissingItemsPressed()
                navigator.navigate(
                    MissingItemScreenDestination.buildRoute(detailsState.value.orderDetails!!.toMissingItemsOrderDetail())
                )
            },
        ) {
            Text(
                text = if (detailsState.value.orderDetails?.missingItemDetail == null) {
                    stringResource(R.string.string_missing_item_button_name)
                } else {
                    stringResource(R.string.string_missing_items_submitted_button_name)
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily,
                color = ThemeColors.red
            )
        }
    }
}
