/*
 * Builds the checkout screen for one restaurant cart. It asks for a cart summary, shows the items,
 * address, payment method, wallet, offers, coupon and invoice, and then places or pays for the
 * order. Two state holders drive the screen: the summary state, filled by loadCheckout on resume
 * and after every wallet, offer or coupon change, and the place-order state, whose outcome a
 * LaunchedEffect and a composition-time block turn into sheets, toasts or navigation to the
 * countdown screen. Payment web view results and loyalty offer results come back through the two
 * result recipients. Every successful order ends in postPlaceOrderSuccess, which deletes the cart
 * and logs the order before the screen moves on.
 */
package net.fendevik.cart.payment.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.addtocart.presentation.components.FullScreenImagePopup
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components.formatEpochToDate
import net.fendevik.cart.payment.common.PaymentConstants
import net.fendevik.cart.payment.domain.model.Provider
import net.fendevik.cart.payment.presentation.components.AddressContainer
import net.fendevik.cart.payment.presentation.components.CouponContainer
import net.fendevik.cart.payment.presentation.components.ExpandableCartItemsCard
import net.fendevik.cart.payment.presentation.components.OrderGraceBottomSheet
import net.fendevik.cart.payment.presentation.components.PartnerDeliveryBottomSheet
import net.fendevik.cart.payment.presentation.components.PartnerDeliveryInfo
import net.fendevik.cart.payment.presentation.components.PaymentCardsBottomSheet
import net.fendevik.cart.payment.presentation.components.PaymentMethodsContainer
import net.fendevik.cart.payment.presentation.components.PrimeSubscription
import net.fendevik.cart.payment.presentation.components.ProvidersInfoBox
import net.fendevik.cart.payment.presentation.components.ProvidersListComponent
import net.fendevik.cart.payment.presentation.components.WalletOffersContainer
import net.fendevik.cart.payment.presentation.states.CartSummaryState
import net.fendevik.cart.payment.presentation.states.ProvidersState
import net.fendevik.cart.payment.presentation.states.UserWalletState
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.presentation.CartItemsViewModel
import net.fendevik.cart.v2.presentation.components.CartOrderItem
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel
import net.fendevik.catalogcart.presentation.components.CartCatalogOrderItem
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.CheckableComponent
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.payment.presentation.components.PaymentMethodsContainerV2
import net.fendevik.core.payment.presentation.components.SamsungPayButton
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.util.homeRoute
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.CartItemsScreenDestination
import net.fendevik.destinations.CountdownCartScreenDestination
import net.fendevik.destinations.LoyaltyProgramScreenDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.destinations.ProviderPointScreenV2Destination
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.fendevik.extensions.navigateBack
import net.fendevik.extensions.navigateToRoute
import net.fendevik.extensions.parseFirstDouble
import net.fendevik.feature.coupons.presentation.ui.earnpoint.EarnPointScreen
import net.fendevik.feature.coupons.presentation.ui.earnpoint.data.ProviderScreenEvent
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.loyalityprogram.domain.model.CartItemsArgs
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer
import net.fendevik.orderdetail.presentation.components.InvoiceSummary
import net.fendevik.orderdetail.presentation.components.OrdersErrorScreen
import net.fendevik.orderdetail.presentation.components.SummaryItem
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2

/**
 * Checkout screen. It loads the summary on resume, lets the user pick payment and extras, places
 * the order, and reacts to order, payment and offer results. Which cart list is used depends on
 * the catalog cart flag. itemsCount carries the destination's selected schedule time.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckoutScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<*, LoyaltyOffer>,
    cartMenuItemsList: CartMenuItemsList? = null,
    restaurant: CartRestaurant,
    pinnedLocation: AddressState? = null,
    itemsCount: Long? = null,
    newPaymentResultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
    checkoutVM: CheckoutViewModel = hiltViewModel(),
    cartItemsViewModel: CartItemsViewModel = hiltViewModel(),
    catalogCartItemsViewModel: CatalogCartItemsViewModel = hiltViewModel(),
    paymentCardsVM: PaymentCardsViewModel = hiltViewModel(),
    paymentVM: PaymentViewModel = hiltViewModel(),
    catalogCartMenuItemsList: CatalogCartMenuItemsList? = null,
) {
    // Key for the resume effect below. Each new lifecycle event restarts that effect, but only
    // ON_RESUME does any work, so returning from another screen or from the background reloads the
    // cards, balance and summary.
    val lifecycleEvent = rememberLifecycleEvent()
    // These are the view model's state holders, captured once. The screen subscribes to changes by
    // reading their value during composition.
    val userWalletState = remember { checkoutVM.userWalletState }
    val cartSummaryState = remember { checkoutVM.cartSummaryState }
    val placeOrderState = remember { checkoutVM.placeOrderState }
    val providersState = remember { checkoutVM.providersState }
    // Three separate sheets: payment methods, partner-delivery info and order error. The first two
    // skip the half-expanded stop. The error sheet keeps it.
    val paymentMethodsModalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val infoSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val orderErrorSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = false,
    )
    val coroutineScope = rememberCoroutineScope()
    // The local activity is cast to HomeActivity because the screen calls its showMotionToast and
    // isPackageInstalled helpers.
    val context = LocalHomeActivity.current as HomeActivity
    val focusManager = LocalFocusManager.current
    // Whether the wallet balance is applied; the view model holds the flag.
    val isWalletChecked = checkoutVM.isWalletChecked
    // The selected loyalty offer as (offer id, title). It starts as the "none" pair, with a null
    // id and an empty title, and rememberSaveable keeps it across configuration changes.
    val selectedOffer = rememberSaveable { mutableStateOf(Pair<Long?, String?>(null, "")) }
    // The coupon code the user applied; null means none.
    val cartNote = rememberSaveable { mutableStateOf<String?>(null) }
    // True once an offer was picked on the loyalty screen. Clearing the offer or a failed offer
    // check sets it back to false. The coupon field receives its negation.
    val offerApplied = remember { mutableStateOf(false) }
    // Setting this to true restarts the refresh effect, which reloads the summary and resets the
    // offer. The effect then sets the flag back to false.
    val refreshCheckout = remember { mutableStateOf(false) }
    // Holds the latest payment outcome. It is written just before it is read to choose between the
    // success path and the error sheet.
    val isOrderPaid = remember { mutableStateOf(false) }
    val providersExpanded = remember { mutableStateOf(false) }
    // Pending Samsung Pay dialogs as (visible, action). The primary dialog carries the activation
    // action and the secondary dialog carries the update action. Both are reset to (false, {})
    // when closed.
    val selectedPrimaryDialogAction = remember {
        mutableStateOf<Pair<Boolean, () -> Unit>>(Pair(first = false, second = {}))
    }

    val selectedSecondaryDialogAction = remember {
        mutableStateOf<Pair<Boolean, () -> Unit>>(Pair(first = false, second = {}))
    }
    // Keyed by the current selected method, so the remembered holder is fetched again whenever the
    // selection changes.
    val selectedPayment = remember(paymentVM.selectedPaymentMethodStateFlow.value) {
        paymentVM.selectedPaymentMethodStateFlow
    }

    // Result of the legacy add-card activity. Only an OK result with extras is handled. The card
    // under "CARD_DETAILS_KEY" is added to the cards view model and the payment sheet is closed.
    val launcherAddNewCredit =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data?.extras != null) {
                val croppedCardDetails = result.data?.extras?.get("CARD_DETAILS_KEY") as CardDetails
                paymentCardsVM.addCard(croppedCardDetails)
                coroutineScope.launch {
                    paymentMethodsModalSheetState.hide()
                }
            }
        }

    // Runs once when the screen enters composition. The failure callback does nothing, so the view
    // model's current location stays as it was if no fix arrives.
    LaunchedEffect(Unit) {
        LocationServiceImpl.getCurrentLocation(context, {}) { latLng ->
            checkoutVM.currentLatLngState.value = BaseLatLng(latLng.latitude, latLng.longitude)
        }
    }

    // Reload the cards and the cart summary every time the screen is resumed
    LaunchedEffect(lifecycleEvent) {
        // Any other lifecycle event leaves the screen as it is. Cards, balance and summary are
        // requested again on every resume, not only the first.
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            paymentCardsVM.getAllPaymentCards()
            // The balance request is keyed by the restaurant (the use case sends it as
            // restaurantId), so the wallet option reflects what can be spent here.
            checkoutVM.getNewWalletBalance(restaurant.restaurantId)
            // Clearing the totals makes the bottom total fall back to empty values until the new
            // summary arrives.
            checkoutVM.cartTotalsState.value = null
            loadCheckout(
                catalogCartMenuItemsList,
                cartMenuItemsList,
                checkoutVM,
                pinnedLocation,
                restaurant,
                selectedOffer,
                itemsCount,
                cartNote,
                isWalletChecked
            )
        }
    }

    // Providers are asked for the order total once the totals are known.
    LaunchedEffect(checkoutVM.cartTotalsState.value?.third) {
        // The third total is numeric. For example, totals of ("50.00", "45.00", 45.0) ask for
        // providers with 45.0. While the totals are null, for instance during a reload, no request
        // is sent.
        checkoutVM.cartTotalsState.value?.third?.let { total ->
            if (FeatureFlags.isProvidersListEnabled) checkoutVM.getProviders(total)
        }
    }

    // Only one outcome is handled per run, in this order: order error, then payment error, then
    // place-order result. A Samsung Pay error is a payment error wherever it is stored.
    LaunchedEffect(placeOrderState.value) {
        // A Samsung Pay error in the plain error field is treated as a payment error. It does not
        // open the order error sheet.
        val orderError = placeOrderState.value.error
        val paymentError = placeOrderState.value.payAndPlaceOrderError
            ?: orderError.takeIf { it is ApiError.SamsungPayError }
        // This branch leaves the error in place so the error sheet text can read it. Only
        // isOrderPaid is reset.
        if (orderError != null && orderError !is ApiError.SamsungPayError) {
            isOrderPaid.value = false
            coroutineScope.launch {
                orderErrorSheetState.show()
            }
        } else if (paymentError != null) {
            if (paymentError is ApiError.SamsungPayError) {
                // Failures other than the three listed and the null case are ignored without any
                // message.
                when (val samsungPayState = paymentError.checkResult) {
                    is SamsungPayFailure.ActivationRequired ->
                        selectedPrimaryDialogAction.value = Pair(true, samsungPayState.activate)

                    is SamsungPayFailure.UpdateRequired ->
                        selectedSecondaryDialogAction.value = Pair(true, samsungPayState.update)

                    is SamsungPayFailure.ReasonFailure -> {
                        // An empty reason falls back to the generic Samsung Pay message.
                        val message = samsungPayState.reason.ifEmpty {
                            context.resources.getString(R.string.samsung_pay_error)
                        }
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }

                    null -> Toast.makeText(
                        context,
                        context.resources.getString(R.string.samsung_pay_error),
                        Toast.LENGTH_LONG
                    ).show()

                    else -> Unit
                }
            } else {
                // Non-Samsung payment errors get a motion toast. If no message can be derived, the
                // body is empty.
                context.showMotionToast(
                    context.getString(R.string.error),
                    toErrorMessage(context, paymentError) ?: "",
                    false
                )
            }
            // Both error fields are cleared in place after a payment error is shown. The next run
            // of this effect then does not show it again. This does not assign a new state value,
            // so it does not trigger the effect by itself.
            placeOrderState.value.payAndPlaceOrderError = null
            placeOrderState.value.error = null
        } else if (placeOrderState.value.payAndPlaceOrderResponse != null) {
            // A non-blank redirect URL means payment must finish in the web view. Its Boolean
            // result returns through newPaymentResultRecipient below.
            val paymentUrl = placeOrderState.value.payAndPlaceOrderResponse?.payResponse?.redirectUrl
            if (!paymentUrl.isNullOrBlank()) {
                navigator.navigate(
                    PaymentWebViewScreenDestination(
                        context.getString(R.string.payment),
                        paymentUrl
                    )
                )
            } else {
                // With no redirect, the pay-and-place call is already complete. A missing order id
                // becomes 0. The order type logged is partner delivery when the summary says so,
                // otherwise prepaid.
                val orderId = placeOrderState.value.payAndPlaceOrderResponse?.placeOrderResponse?.orderId ?: 0
                isOrderPaid.value = true
                postPlaceOrderSuccess(
                    coroutineScope,
                    checkoutVM,
                    restaurant,
                    cartItemsViewModel,
                    cartSummaryState.value,
                    isWalletChecked.value,
                    orderId,
                    if (cartSummaryState.value.cartSummaryResponse?.partnerDelivery == true) {
                        PaymentConstants.OrderType.PARTNER_DELIVERY
                    } else PaymentConstants.OrderType.PREPAID
                )
                // popUpTo the home route removes the screens above home from the back stack as the
                // countdown opens. Going back from the countdown then lands on home, not on
                // checkout.
                navigator.navigate(
                    CountdownCartScreenDestination.buildRoute(
                        restaurant.branchId.toString(),
                        orderId,
                        cartSummaryState.value.cartSummaryResponse?.cartId,
                        restaurant,
                        checkoutVM.selectedCardIdList()?.firstOrNull()
                    )
                ) {
                    popUpTo(homeRoute().route)
                }
                // Resetting after navigation stops a later run of this effect from handling the
                // same response again.
                checkoutVM.resetPlaceOrderState()
            }
        }
    }

    // The effect restarts whenever the flag changes, so it also runs on first composition and
    // again when the flag is reset to false. The totals are cleared so the total shows as loading
    // until the reload completes.
    LaunchedEffect(refreshCheckout.value) {
        checkoutVM.cartTotalsState.value = null
        coroutineScope.launch {
            loadCheckout(
                catalogCartMenuItemsList,
                cartMenuItemsList,
                checkoutVM,
                pinnedLocation,
                restaurant,
                selectedOffer,
                itemsCount,
                cartNote,
                isWalletChecked
            )
        }
        // A refresh returns the selected offer to the "none" pair, with a null id and an empty
        // title, after the reload has been started. The run on entering composition keeps it: coming
        // back from the loyalty screen, the nav result has just set the offer picked there.
        if (refreshCheckout.value) selectedOffer.value = Pair(null, "")
        refreshCheckout.value = false
    }

    // A chosen loyalty offer clears the coupon and marks an offer as applied. The previous offer
    // is unselected before the new id is selected.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                cartNote.value = null
                offerApplied.value = true
                result.value.offerId?.let { offerId ->
                    selectedOffer.value.first?.let { checkoutVM.trackOfferUnselected(it) }
                    checkoutVM.trackOfferSelected(offerId)
                }
                selectedOffer.value = Pair(result.value.offerId, result.value.title)
            }
        }
    }

    // Results from the payment web view. The same destination is used both for adding a payment
    // method and for paying an order. A cancel only resets the place-order state.
    newPaymentResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> checkoutVM.resetPlaceOrderState()
            is NavResult.Value -> {
                // A pending add-card redirect means this Boolean belongs to adding a payment
                // method, not to paying for the order. The add-card state is reset afterwards
                // either way.
                if (paymentVM.addCardStateFlow.value.redirectUrl != null) {
                    if (result.value) {
                        context.showMotionToast(
                            context.getString(R.string.payment_method),
                            context.getString(R.string.payment_method_added),
                            true
                        )
                        // After a card is added, the method list is loaded again for the right
                        // division and store. The refresh is forced for prepaid or
                        // partner-delivery checkouts.
                        paymentVM.loadPaymentMethods(
                            division = if (restaurant.isCharityRestaurant) Division.CHARITY_ORDER else Division.ORDER,
                            forceRefresh = checkoutVM.isPrepaidOrPartnerDelivery(),
                            storeId = restaurant.restaurantId
                        )
                    } else {
                        context.showMotionToast(
                            context.getString(R.string.payment_method),
                            context.getString(R.string.payment_method_failed),
                            false
                        )
                    }
                    paymentVM.resetAddCardState()
                } else {
                    // The web view's Boolean is the payment outcome. The order id comes from the
                    // pay-and-place response and is 0 when absent.
                    isOrderPaid.value = result.value
                    val orderId = placeOrderState.value.payAndPlaceOrderResponse?.placeOrderResponse?.orderId ?: 0
                    if (isOrderPaid.value) {
                        postPlaceOrderSuccess(
                            coroutineScope,
                            checkoutVM,
                            restaurant,
                            cartItemsViewModel,
                            cartSummaryState.value,
                            isWalletChecked.value,
                            orderId,
                            PaymentConstants.OrderType.NORMAL
                        )
                        navigator.navigate(
                            CountdownCartScreenDestination.buildRoute(
                                restaurant.branchId.toString(),
                                orderId,
                                cartSummaryState.value.cartSummaryResponse?.cartId,
                                restaurant,
                                checkoutVM.selectedCardIdList()?.firstOrNull()
                            )
                        ) {
                            popUpTo(homeRoute().route)
                        }
                    } else {
                        // A failed payment opens the error sheet even when the order error is
                        // null. In that case the sheet falls back to the generic description.
                        coroutineScope.launch {
                            orderErrorSheetState.show()
                        }
                    }
                    // Reset on both outcomes, so the same response is not handled twice.
                    checkoutVM.resetPlaceOrderState()
                }
            }
        }
    }

    // Shared with FullScreenImagePopup below. A long press on an item image fills these three
    // states.
    val showItemImage = remember { mutableStateOf(false) }
    val itemImageUrl = remember { mutableStateOf("") }
    val itemImageName = remember { mutableStateOf("") }
    val isInputFocused = remember { mutableStateOf(false) }
    // Saveable, so the grace sheet stays open across configuration changes.
    val showOrderGraceSheet = rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background)
    ) {
        BaseTopAppBar(navigator, title = stringResource(id = R.string.checkout))
        // The overlay covers the screen while the summary loads or an order is being placed. It is
        // drawn in addition to the content, not instead of it.
        if (cartSummaryState.value.isLoading || placeOrderState.value.isLoading) {
            FullScreenLoading(Color(255, 254, 254, 12))
        }
        if (cartSummaryState.value.error != null) {
            // Retry from the error screen goes through the refresh effect, which also resets the
            // selected offer.
            OrdersErrorScreen { refreshCheckout.value = true }
        } else {
            // The list is the only weighted child of the column, so it takes all the height the
            // bottom total and button do not use.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .pointerInput(Unit) {
                        // A tap anywhere in the list clears keyboard focus, which closes the
                        // coupon field's keyboard.
                        detectTapGestures(onTap = {
                            isInputFocused.value = false
                            focusManager.clearFocus()
                        })
                    },
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                item {
                    CartItemsSection(
                        cartMenuItemsList,
                        catalogCartMenuItemsList,
                        cartItemsViewModel,
                        showItemImage,
                        itemImageUrl,
                        itemImageName,
                        catalogCartItemsViewModel
                    )
                }
                item {
                    // The outer Column's scope is passed in because the sections use its
                    // AnimatedVisibility.
                    DeliveryAddressSection(this@Column, restaurant, pinnedLocation, context)
                }
                item {
                    PaymentInfoSection(this@Column, cartSummaryState, coroutineScope, infoSheetState)
                }
                item {
                    PaymentMethodSection(
                        selectedPayment,
                        coroutineScope,
                        paymentMethodsModalSheetState,
                        checkoutVM,
                        paymentCardsVM,
                        restaurant
                    )
                }
                item {
                    CheckoutOptionsSection(
                        cartSummaryState,
                        userWalletState,
                        checkoutVM,
                        isWalletChecked,
                        coroutineScope,
                        catalogCartMenuItemsList,
                        pinnedLocation,
                        restaurant,
                        cartNote,
                        selectedOffer,
                        itemsCount,
                        cartMenuItemsList
                    )
                }
                item {
                    OrderDetailsSection(
                        restaurant,
                        cartSummaryState,
                        navigator,
                        checkoutVM,
                        providersState,
                        this@Column,
                        providersExpanded
                    )
                }
                // The offers row needs both the view model's charity check and the restaurant's
                // own fendevikMoreEnabled flag.
                if (checkoutVM.isCharityAllowed(restaurant.isCharityRestaurant) && restaurant.fendevikMoreEnabled) {
                    item {
                        FendevikMoreSection(
                            selectedOffer,
                            checkoutVM,
                            coroutineScope,
                            catalogCartMenuItemsList,
                            pinnedLocation,
                            restaurant,
                            isWalletChecked,
                            itemsCount,
                            cartMenuItemsList,
                            navigator,
                            cartNote,
                            offerApplied
                        )
                    }
                }
                // Charity restaurants never get a coupon field, whatever the flag says.
                if (!restaurant.isCharityRestaurant && FeatureFlags.isPromoCodeEnabled) {
                    item {
                        PromoCodeSection(
                            checkoutVM,
                            cartNote,
                            coroutineScope,
                            catalogCartMenuItemsList,
                            pinnedLocation,
                            restaurant,
                            selectedOffer,
                            isWalletChecked,
                            itemsCount,
                            cartMenuItemsList,
                            focusManager,
                            offerApplied,
                            refreshCheckout
                        )
                    }
                }
                item {
                    PaymentSummarySection(
                        itemsCount,
                        cartSummaryState,
                        checkoutVM,
                        restaurant,
                        selectedPayment,
                        paymentCardsVM,
                        navigator
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeColors.surface),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    // Only the total and the discounted total are used. Empty strings stand in
                    // while the totals are null, for example right after a reload starts.
                    val (total, totalAfterDiscount) = checkoutVM.cartTotalsState.value ?: Triple("", "", 0.0)
                    // The prime flag comes from the summary's offer. A missing offer counts as not
                    // prime.
                    SummaryItem(
                        stringResource(id = R.string.total),
                        total,
                        totalAfterDiscount,
                        cartSummaryState.value.cartSummaryResponse?.offer?.prime == true,
                        FontWeight.Bold,
                        16.sp,
                        ThemeColors.textPrimary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                    )
                    Spacer(modifier = Modifier.height(7.dp))
                    // The Samsung Pay button replaces the place-order button only when all four
                    // conditions hold. An order the wallet covers always gets the regular button.
                    if (paymentVM.selectedPaymentMethodStateFlow.value?.type == "SAMSUNG_PAY" &&
                        FeatureFlags.isSamsungPayEnabled &&
                        checkoutVM.isPrepaidOrPartnerDelivery() &&
                        !checkoutVM.isWalletFullyCovered(isWalletChecked.value)
                    ) {
                        // Tapping the button only starts Samsung Pay through the view model. Its
                        // outcome arrives later through the place-order state and is handled by
                        // the effect above.
                        SamsungPayButton {
                            launchSamsungPay(checkoutVM, paymentVM, context, restaurant, cartSummaryState)
                        }
                    } else {
                        // The place-order button reads the wallet flag and coupon as plain values,
                        // so each recomposition passes the current selection.
                        PlaceOrderButton(
                            cartSummaryState.value,
                            checkoutVM,
                            restaurant,
                            isWalletChecked.value,
                            selectedPayment,
                            paymentCardsVM,
                            coroutineScope,
                            pinnedLocation,
                            cartMenuItemsList,
                            cartNote.value,
                            selectedOffer,
                            itemsCount
                        ) {
                            // Called only when the order-grace flag is on. Instead of placing the
                            // order, it opens the grace sheet, whose confirm action places it.
                            showOrderGraceSheet.value = true
                        }
                    }
                    Spacer(modifier = Modifier.height(7.dp))
                }
            }
        }

        // Order id codes: -2 means missing instructions, -1 a branch rejection and 0 a busy
        // branch, each shown as a failure toast. Any other id, for example 1042, is a placed order
        // and goes to the countdown screen.
        val orderStatus = placeOrderState.value.placeOrderResponse
        if (orderStatus != null) {
            when (orderStatus.orderId) {
                -2 -> context.showMotionToast(
                    message = stringResource(id = R.string.err_missing_instructions),
                    isSuccess = false
                )

                -1 -> context.showMotionToast(
                    message = stringResource(id = R.string.order_rejected_from_branch),
                    isSuccess = false
                )

                0 -> context.showMotionToast(
                    message = stringResource(id = R.string.branch_busy),
                    isSuccess = false
                )

                else -> {
                    // This success path logs the order as NORMAL. It deletes the cart and
                    // navigates exactly like the other success paths.
                    postPlaceOrderSuccess(
                        coroutineScope,
                        checkoutVM,
                        restaurant,
                        cartItemsViewModel,
                        cartSummaryState.value,
                        isWalletChecked.value,
                        orderStatus.orderId,
                        PaymentConstants.OrderType.NORMAL
                    )
                    navigator.navigate(
                        CountdownCartScreenDestination.buildRoute(
                            restaurant.branchId.toString(),
                            orderStatus.orderId,
                            cartSummaryState.value.cartSummaryResponse?.cartId,
                            restaurant,
                            checkoutVM.selectedCardIdList()?.firstOrNull()
                        )
                    ) {
                        popUpTo(homeRoute().route)
                    }
                }
            }
            // This block runs during composition, not in an effect. Clearing the response stops
            // the next recomposition from repeating the toast or the navigation.
            placeOrderState.value.placeOrderResponse = null
        }

        // The popup reads the states filled by CartItemsSection. Dismissing it only hides it and
        // keeps the last URL and name.
        FullScreenImagePopup(
            showItemImage.value,
            { showItemImage.value = false },
            itemImageUrl.value,
            itemImageName.value
        )

        // Confirm runs the stored activation action and then hides the dialog. Cancel hides it
        // without running the action.
        if (selectedPrimaryDialogAction.value.first) {
            CustomAlertDialog(
                {
                    selectedPrimaryDialogAction.value.second.invoke()
                    selectedPrimaryDialogAction.value = false to {}
                },
                { selectedPrimaryDialogAction.value = false to {} },
                stringResource(id = R.string.samsung_pay_dialog_title),
                stringResource(id = R.string.samsung_pay_primary_dialog_desc),
                stringResource(id = R.string.confirm),
                stringResource(id = R.string.cancel),
            )
        }

        // Same pattern as the primary dialog, but with the Samsung Pay update action and its own
        // description.
        if (selectedSecondaryDialogAction.value.first) {
            CustomAlertDialog(
                {
                    selectedSecondaryDialogAction.value.second.invoke()
                    selectedSecondaryDialogAction.value = false to {}
                },
                { selectedSecondaryDialogAction.value = false to {} },
                stringResource(id = R.string.samsung_pay_dialog_title),
                stringResource(id = R.string.samsung_pay_secondary_dialog_desc),
                stringResource(id = R.string.confirm),
                stringResource(id = R.string.cancel),
            )
        }
    }

    /**
     * Order grace dialog
     */
    if (showOrderGraceSheet.value) {
        // The first callback leaves checkout instead of ordering. Regular restaurants return to
        // the cart items screen and charity or leap restaurants go back one step. The second
        // callback places the order.
        OrderGraceBottomSheet(
            {
                showOrderGraceSheet.value = false
                // The Boolean passed to navigateToRoute is library-specific; the route is the cart
                // items screen.
                if (!restaurant.isCharityRestaurant && !restaurant.isLeap) {
                    navigator.navigateToRoute(CartItemsScreenDestination, true)
                } else {
                    navigator.navigateBack()
                }
            },
            {
                showOrderGraceSheet.value = false
                // The grace sheet calls placeOrderClicked directly, using the same current wallet,
                // coupon and offer values as the button.
                placeOrderClicked(
                    cartSummaryState.value,
                    checkoutVM,
                    restaurant,
                    coroutineScope,
                    isWalletChecked.value,
                    itemsCount,
                    pinnedLocation,
                    cartMenuItemsList,
                    cartNote.value,
                    selectedOffer
                )
            }
        )
    }

    // The payment methods sheet is composed only once a cart summary exists.
    if (cartSummaryState.value.cartSummaryResponse != null) {
        // Only the sheet is used here. The layout's own content is empty, so it acts as an overlay
        // above the screen.
        ModalBottomSheetLayout(
            sheetContent = {
                if (FeatureFlags.isPaymentMethodsV2Enabled) {
                    // The new payment sheet gets the charity or order division, the payment result
                    // recipient for add-card web flows, the forced-refresh flag for prepaid or
                    // partner delivery, and the store id. Its close callback hides the sheet.
                    PaymentMethodsBottomSheet(
                        if (restaurant.isCharityRestaurant) {
                            Division.CHARITY_ORDER
                        } else Division.ORDER,
                        navigator,
                        newPaymentResultRecipient,
                        paymentVM,
                        true,
                        checkoutVM.isPrepaidOrPartnerDelivery(),
                        restaurant.restaurantId,
                    ) {
                        coroutineScope.launch {
                            paymentMethodsModalSheetState.hide()
                        }
                    }
                } else {
                    // Legacy card picker. Adding a card launches the add-card activity whose
                    // result is handled by the launcher above. Charity and leap orders hide cash.
                    PaymentCardsBottomSheet(
                        isCharityOrLeap = restaurant.isCharityRestaurant || restaurant.isLeap,
                        paymentCardsViewModel = paymentCardsVM,
                        onAddNewCard = {
                            launcherAddNewCredit.launch(Intent(context, AddNewCreditCardActivityV2::class.java))
                            coroutineScope.launch {
                                paymentMethodsModalSheetState.hide()
                            }
                        },
                        onCardSelected = { card ->
                            paymentCardsVM.appliedCard.value = card
                            coroutineScope.launch {
                                paymentMethodsModalSheetState.hide()
                            }
                        }
                    )
                }
            },
            sheetState = paymentMethodsModalSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetBackgroundColor = Color.Transparent,
            content = {}
        )
    }

    // The info sheet opens from PaymentInfoSection and closes through this callback.
    PartnerDeliveryBottomSheet(infoSheetState) {
        coroutineScope.launch {
            infoSheetState.hide()
        }
    }

    // The order error sheet. It opens from the order-error branch of the place-order effect and
    // from a failed web payment.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.error),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The message is derived from the place-order error. When none can be derived,
                // including a null error, the generic description is shown.
                Text(
                    text = toErrorMessage(context, placeOrderState.value.error)
                        ?: stringResource(id = R.string.err_something_went_wrong_desc),
                    fontSize = 14.sp,
                    fontFamily = currentFontFamily
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Confirm only hides the sheet. The error stays in the state until the place-order
                // state is reset.
                PrimaryButton(
                    title = stringResource(id = R.string.confirm),
                    onClick = {
                        coroutineScope.launch {
                            orderErrorSheetState.hide()
                        }
                    }
                )
            }
        },
        sheetState = orderErrorSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = ThemeColors.background,
        content = {}
    )
}

/**
 * Asks for the cart summary with the current coupon, offer, wallet flag and schedule time. The
 * catalog flag decides which cart list is sent; if that list is null, nothing is requested. The
 * catalog request takes no offer title.
 */
private suspend fun loadCheckout(
    catalogCartMenuItemsList: CatalogCartMenuItemsList?,
    cartMenuItemsList: CartMenuItemsList?,
    checkoutVM: CheckoutViewModel,
    pinnedLocation: AddressState?,
    restaurant: CartRestaurant,
    selectedOffer: MutableState<Pair<Long?, String?>>,
    scheduleTime: Long?,
    couponCode: MutableState<String?>,
    isWalletChecked: MutableState<Boolean>,
) {
    // Exactly one of the two requests is sent. The regular list is ignored while the catalog flag
    // is on, and the catalog list is ignored while it is off.
    if (FeatureFlags.isCatalogCartEnabled) {
        catalogCartMenuItemsList?.let {
            // A null schedule time is sent as 0L, and the address id comes from the pinned
            // location when there is one.
            checkoutVM.fetchCartDetails(
                pinnedLocation,
                restaurant,
                it.cartMenuItems,
                couponCode.value,
                selectedOffer.value.first,
                isWalletChecked.value,
                scheduleTime ?: 0L,
                pinnedLocation?.addressId
            )
        }
    } else {
        cartMenuItemsList?.let {
            // The regular request also passes false and the selected offer's title. The title may
            // be the empty string of the "none" pair.
            checkoutVM.filterMappingBasedOnMenuType(
                pinnedLocation,
                restaurant,
                it.cartMenuItems,
                false,
                couponCode.value,
                selectedOffer.value.first,
                isWalletChecked.value,
                scheduleTime ?: 0L,
                pinnedLocation?.addressId,
                selectedOffer.value.second
            )
        }
    }
}

/**
 * The order items card: regular cart rows (menu items, combos, UMC items) or catalog rows, each
 * followed by a divider. A long press on a row's image opens it full screen.
 */
@Composable
private fun CartItemsSection(
    cartMenuItemsList: CartMenuItemsList?,
    catalogCartMenuItemsList: CatalogCartMenuItemsList?,
    cartItemsViewModel: CartItemsViewModel,
    showItemImage: MutableState<Boolean>,
    itemImageUrl: MutableState<String>,
    itemImageName: MutableState<String>,
    catalogCartItemsViewModel: CatalogCartItemsViewModel,
) {
    // Long-press callback shared by regular and catalog rows. It stores the URL and name before
    // the popup is shown through the shared states.
    val showImage: (String, String) -> Unit = { imageUri, itemName ->
        showItemImage.value = true
        itemImageUrl.value = imageUri
        itemImageName.value = itemName
    }
    // The regular list's count wins. A catalog list gives its computed count, and with neither
    // list the title shows 0.
    val orderCount = cartMenuItemsList?.orderCount
        ?: (catalogCartMenuItemsList?.cartMenuItems?.getOrderCount() ?: 0)
    ExpandableCartItemsCard(stringResource(StringResourceIds.orderItemsCountTitle, orderCount)) {
        Column {
            val mergedItems = cartMenuItemsList?.cartMenuItems
            // Rows are ordered as plain menu items, then combos, then UMC items. A missing regular
            // list gives no rows.
            val rows: List<Any?> = mergedItems?.let {
                it.cartMenuItems + it.cartComboItems + it.cartUmcMenuItems
            }.orEmpty()
            // Each row, including the last, is followed by a divider.
            rows.forEach { item ->
                CartOrderItem(
                    item = item,
                    itemTotalPrice = { cartItemsViewModel.formatItemTotal(item) },
                    isCompact = true,
                    onImageClicked = showImage
                )
                Divider(modifier = Modifier.padding(vertical = 20.dp), color = ThemeColors.dividerColor)
            }
            // Catalog rows follow any regular rows and use the catalog view model for their
            // totals.
            catalogCartMenuItemsList?.cartMenuItems?.selectedCartMenuList?.forEach { item ->
                CartCatalogOrderItem(
                    item = item,
                    itemTotalPrice = { catalogCartItemsViewModel.formatItemTotal(item) },
                    isCompact = true,
                    onImageClicked = showImage
                )
                Divider(modifier = Modifier.padding(vertical = 20.dp), color = ThemeColors.dividerColor)
            }
        }
    }
}

/**
 * The restaurant note (hidden for charity; leap restaurants get their own text), the delivery
 * address, and for leap restaurants a tappable pickup location.
 */
@Composable
private fun DeliveryAddressSection(
    columnScope: ColumnScope,
    restaurant: CartRestaurant,
    pinnedLocation: AddressState?,
    context: HomeActivity,
) {
    // This uses the outer Column's AnimatedVisibility, so the note fades in or out when the
    // charity flag changes.
    columnScope.AnimatedVisibility(visible = !restaurant.isCharityRestaurant) {
        Text(
            text = stringResource(if (restaurant.isLeap) StringResourceIds.leapRestaurantNote else StringResourceIds.restaurantNote),
            modifier = Modifier.padding(bottom = 15.dp),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center,
        )
    }
    // With no pinned location, no delivery address card is shown.
    pinnedLocation?.let {
        AddressContainer(
            name = it.title,
            address = it.fullAddressDetails,
            iconId = DrawableIds.addressIcon
        )
    }
    // The coordinates are fixed: every leap order opens the same map destination.
    if (restaurant.isLeap) {
        AddressContainer(
            name = stringResource(StringResourceIds.leapLocationTitle),
            address = stringResource(StringResourceIds.leapLocationSubtitle),
            iconId = DrawableIds.leapLocationIcon
        ) {
            // Tapping the pickup card opens turn-by-turn navigation when the maps app is
            // installed, otherwise web directions.
            openGoogleMapsNavigation(context, 25.2536338, 46.3836849)
        }
    }
}

/**
 * The partner-delivery notice, shown while the summary says partner delivery; a tap opens the
 * info sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PaymentInfoSection(
    columnScope: ColumnScope,
    cartSummaryState: State<CartSummaryState>,
    coroutineScope: CoroutineScope,
    infoSheetState: ModalBottomSheetState,
) {
    // A summary that is missing or has no partner-delivery flag hides the notice.
    columnScope.AnimatedVisibility(
        visible = cartSummaryState.value.cartSummaryResponse?.partnerDelivery ?: false
    ) {
        // The tap only shows the info sheet. PartnerDeliveryBottomSheet, composed at the screen
        // root, closes it.
        PartnerDeliveryInfo(Modifier.padding(bottom = 15.dp)) {
            coroutineScope.launch { infoSheetState.show() }
        }
    }
}

/**
 * The payment method row. With payment methods v2 it shows the selected method; otherwise the
 * applied saved card, unless the wallet covers the whole total. A tap opens the payment sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PaymentMethodSection(
    selectedPayment: State<SelectedPaymentMethod?>,
    coroutineScope: CoroutineScope,
    paymentMethodsModalSheetState: ModalBottomSheetState,
    checkoutVM: CheckoutViewModel,
    paymentCardsVM: PaymentCardsViewModel,
    restaurant: CartRestaurant,
) {
    // In v2, the row is always shown, even when the wallet covers the whole total.
    if (FeatureFlags.isPaymentMethodsV2Enabled) {
        PaymentMethodTitle()
        PaymentMethodsContainerV2(method = selectedPayment.value) {
            coroutineScope.launch { paymentMethodsModalSheetState.show() }
        }
    } else if (!checkoutVM.isWalletFullyCovered(checkoutVM.isWalletChecked.value)) {
        PaymentMethodTitle()
        // isQitafEnabled is false for charity and leap restaurants.
        PaymentMethodsContainer(
            card = paymentCardsVM.appliedCard.value,
            isQitafEnabled = !(restaurant.isCharityRestaurant || restaurant.isLeap),
        ) {
            coroutineScope.launch { paymentMethodsModalSheetState.show() }
        }
    }
}

/**
 * Title above either payment method row, followed by a 15 dp spacer. Both branches of
 * PaymentMethodSection use it.
 */
@Composable
private fun PaymentMethodTitle() {
    Text(
        text = stringResource(R.string.payment_method),
        color = ThemeColors.surfaceDark,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = currentFontFamily,
        textAlign = TextAlign.Start
    )
    Spacer(Modifier.size(15.dp))
}

/**
 * The wallet balance option. Shown when the user has a positive balance and a summary exists;
 * partner-delivery orders show it only with remote flag 23. Toggling it updates the totals and
 * asks for the summary again with the new wallet flag.
 */
@Composable
private fun CheckoutOptionsSection(
    cartSummaryState: State<CartSummaryState>,
    userWalletState: State<UserWalletState>,
    checkoutVM: CheckoutViewModel,
    isWalletChecked: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    catalogCartMenuItemsList: CatalogCartMenuItemsList?,
    pinnedLocation: AddressState?,
    restaurant: CartRestaurant,
    cartNote: MutableState<String?>,
    selectedOffer: MutableState<Pair<Long?, String?>>,
    itemsCount: Long?,
    cartMenuItemsList: CartMenuItemsList?,
) {
    val summary = cartSummaryState.value.cartSummaryResponse
    // Partner-delivery orders show the wallet option only with remote flag 23. Every other order
    // can show it.
    val showCheckable = if (summary?.partnerDelivery == true) FeatureFlags.isRemoteFeature23 else true
    val wallet = userWalletState.value.useBalance
    // A balance of 0 or less, a missing balance or a missing summary hides the option. For
    // example, a total of 12.5 with a summary present shows it, formatted in the summary's
    // currency.
    if (showCheckable && summary != null && wallet != null && wallet.total > 0) {
        CheckableComponent(
            subtitle = stringResource(StringResourceIds.balanceOptionDescription),
            title = checkoutVM.formatPrice(wallet.total, summary.currency),
            checked = isWalletChecked.value,
            iconRes = DrawableIds.balanceOptionIcon,
        ) { selected ->
            // The flag is written before it is read back, so the totals update and the error
            // reset both see the new selection.
            isWalletChecked.value = selected
            // The totals are updated locally with the wallet total before the new summary arrives.
            // The bottom total changes immediately.
            checkoutVM.updateCartTotals(isWalletChecked.value, wallet.total)
            // Unchecking the wallet drops any stored pay-and-place error. A stale error then does
            // not survive the selection change.
            if (!isWalletChecked.value) checkoutVM.placeOrderState.value.payAndPlaceOrderError = null
            // The summary request carries the new wallet flag through the same MutableState.
            coroutineScope.launch {
                loadCheckout(
                    catalogCartMenuItemsList,
                    cartMenuItemsList,
                    checkoutVM,
                    pinnedLocation,
                    restaurant,
                    selectedOffer,
                    itemsCount,
                    cartNote,
                    isWalletChecked
                )
            }
        }
    }
}

/**
 * Earn points or the loyalty providers list, never both; nothing for charity restaurants. A
 * provider tap selects its card in the view model (a second tap clears it).
 */
@Composable
private fun OrderDetailsSection(
    restaurant: CartRestaurant,
    cartSummaryState: State<CartSummaryState>,
    navigator: DestinationsNavigator,
    checkoutVM: CheckoutViewModel,
    providersState: State<ProvidersState>,
    columnScope: ColumnScope,
    expanded: MutableState<Boolean>,
) {
    // Charity restaurants show neither earn points nor providers.
    if (restaurant.isCharityRestaurant) return
    // The earn-points flag takes precedence. While it is on, the providers list is never shown.
    if (FeatureFlags.isEarnPointsEnabled) {
        // The earn-points screen needs a cart id; until the summary carries one, this stays empty.
        cartSummaryState.value.cartSummaryResponse?.cartId?.let { cartId ->
            // A provider's membership link opens that provider's points screen, with the provider as JSON (as EarnPointScreenV2 sends it).
            EarnPointScreen({ action ->
                (action as? ProviderScreenEvent.NavigateToProviderScreen)?.let {
                    // The provider is serialized with kotlinx JSON, and the cart id is passed
                    // along with it.
                    navigator.navigate(ProviderPointScreenV2Destination.buildRoute(Json.encodeToString(it.provider), it.cartId))
                }
            }, cartId) { providerId, membershipNumber ->
                checkoutVM.setSelectedProvider(providerId, membershipNumber)
            }
        }
    } else {
        // Only Provider entries are kept, so other entry types and a missing list drop out.
        val providers = providersState.value.providers?.providers?.filterIsInstance<Provider>()
        // An empty or missing provider list hides the whole block, title included.
        if (providers?.isNotEmpty() == true && FeatureFlags.isProvidersListEnabled) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(StringResourceIds.providersTitle),
                    color = ThemeColors.surfaceDark,
                    fontSize = 14.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                // The expand icon only toggles the info box. The provider list below is always
                // visible.
                Icon(
                    painter = painterResource(id = DrawableIds.expandIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .clickable { expanded.value = !expanded.value },
                    tint = ThemeColors.onPrimary
                )
            }
            columnScope.AnimatedVisibility(visible = expanded.value, enter = fadeIn(), exit = fadeOut()) {
                Column {
                    Spacer(modifier = Modifier.height(3.dp))
                    ProvidersInfoBox()
                }
            }
            Spacer(Modifier.height(10.dp))
            // The provider whose id matches the view model's selected card id is highlighted. No
            // match gives -1, which is passed as null, so nothing is highlighted.
            val selectedIndex = providers.indexOfFirst { it.id == checkoutVM.selectedCardIdState.value }
            // A tap toggles that provider's id in the view model. A second tap on the same
            // provider clears the selection, as the view model handles it.
            ProvidersListComponent(providers, selectedIndex.takeIf { it >= 0 }) { index ->
                checkoutVM.toggleSelectedCard(providers[index].id)
            }
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * The offers row: opens the loyalty program screen with the cart's menu ids, shows the chosen
 * offer and whether the summary accepted it, and clears it again.
 */
@Composable
private fun FendevikMoreSection(
    selectedOffer: MutableState<Pair<Long?, String?>>,
    checkoutVM: CheckoutViewModel,
    coroutineScope: CoroutineScope,
    catalogCartMenuItemsList: CatalogCartMenuItemsList?,
    pinnedLocation: AddressState?,
    restaurant: CartRestaurant,
    isWalletChecked: MutableState<Boolean>,
    itemsCount: Long?,
    cartMenuItemsList: CartMenuItemsList?,
    navigator: DestinationsNavigator,
    cartNote: MutableState<String?>,
    offerApplied: MutableState<Boolean>,
) {
    Text(
        modifier = Modifier.padding(bottom = 15.dp),
        text = stringResource(StringResourceIds.offersSectionTitle),
        color = ThemeColors.surfaceDark,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = currentFontFamily,
        textAlign = TextAlign.Start
    )
    // Offers are open unless the summary accepted a coupon; a missing validity counts as not
    // accepted.
    WalletOffersContainer(
        couponCode = selectedOffer.value.second,
        isOfferValid = { checkoutVM.getLoyaltyMessage() },
        isEnabled = !(checkoutVM.getCouponValidity(cartNote.value)?.first ?: false),
        onClearClicked = {
            selectedOffer.value.first?.let { checkoutVM.trackOfferUnselected(it) }
            selectedOffer.value = Pair(null, "")
            offerApplied.value = false
            checkoutVM.cartTotalsState.value = null
            coroutineScope.launch {
                // Clearing the offer stops tracking it, resets it to the "none" pair, marks no
                // offer as applied and empties the totals. The summary is then asked for again
                // without the offer.
                loadCheckout(
                    catalogCartMenuItemsList,
                    cartMenuItemsList,
                    checkoutVM,
                    pinnedLocation,
                    restaurant,
                    selectedOffer,
                    itemsCount,
                    cartNote,
                    isWalletChecked
                )
            }
        },
        onFailedEvent = { offerApplied.value = false },
    ) {
        // The loyalty screen opens only for a regular cart list. A catalog-only cart does nothing
        // on tap. The chosen offer comes back through resultRecipient.
        cartMenuItemsList?.cartMenuItems?.let {
            navigator.navigate(
                LoyaltyProgramScreenDestination.buildRoute(CartItemsArgs(checkoutVM.getCartMenuIds(it)))
            )
        }
    }
}

/**
 * The coupon field. Applying a code asks for the summary with it; cancelling drops it and asks
 * again. The view model's summary tells whether the code was accepted.
 */
@Composable
private fun PromoCodeSection(
    checkoutVM: CheckoutViewModel,
    cartNote: MutableState<String?>,
    coroutineScope: CoroutineScope,
    catalogCartMenuItemsList: CatalogCartMenuItemsList?,
    pinnedLocation: AddressState?,
    restaurant: CartRestaurant,
    selectedOffer: MutableState<Pair<Long?, String?>>,
    isWalletChecked: MutableState<Boolean>,
    itemsCount: Long?,
    cartMenuItemsList: CartMenuItemsList?,
    focusManager: FocusManager,
    offerApplied: MutableState<Boolean>,
    refreshCheckout: MutableState<Boolean>,
) {
    // Applying a code stores it and tracks it, then goes through the refresh effect. That effect
    // clears the totals, reloads with the new code and resets the selected offer.
    CouponContainer(
        onApplyClicked = { code ->
            cartNote.value = code
            checkoutVM.trackCouponApplied(code)
            // A coupon replaces an applied offer: the reload drops the selected offer.
            refreshCheckout.value = true
        },
        onCancelClicked = {
            cartNote.value?.let { checkoutVM.trackCouponRemoved(it) }
            cartNote.value = null
            checkoutVM.cartTotalsState.value = null
            coroutineScope.launch {
                // Cancelling tracks the removal only when a code was set, then clears it and the
                // totals before reloading without a coupon.
                loadCheckout(
                    catalogCartMenuItemsList,
                    cartMenuItemsList,
                    checkoutVM,
                    pinnedLocation,
                    restaurant,
                    selectedOffer,
                    itemsCount,
                    cartNote,
                    isWalletChecked
                )
            }
        },
        isCodeValid = { checkoutVM.getCouponValidity(cartNote.value) },
        // The field reads this flag as "no loyalty offer in the way": false empties and disables
        // it and shows the loyalty warning, so it gets the negation of the applied offer.
        isLoyaltyApplied = !offerApplied.value,
        couponName = checkoutVM.getCouponName(),
        localFocusManger = focusManager
    )
}

/**
 * The invoice: the prime banner, the price lines and, for a scheduled order, its date. The first
 * summary also fills the view model's totals and logs the checkout start.
 */
@Composable
private fun PaymentSummarySection(
    selectedTime: Long?,
    cartSummaryState: State<CartSummaryState>,
    checkoutVM: CheckoutViewModel,
    restaurant: CartRestaurant,
    selectedPayment: State<SelectedPaymentMethod?>,
    paymentCardsVM: PaymentCardsViewModel,
    navigator: DestinationsNavigator,
) {
    // Nothing in the invoice is drawn until a summary exists. The scheduled date below does not
    // depend on it.
    cartSummaryState.value.cartSummaryResponse?.let { response ->
        val prices = checkoutVM.mapPlaceOrderPrices(response.invoiceBeforeDiscount, response.offer)
        // Keyed by the response, so begin-checkout is logged again whenever a new summary object
        // arrives, not on every recomposition.
        LaunchedEffect(response) {
            checkoutVM.trackBeginCheckout(
                prices.orderAmount,
                prices.deliveryPrice,
                prices.totalAmount,
                response.currency,
                restaurant.restaurantName,
                restaurant.branchName,
                restaurant.cityName,
                restaurant.cuisines.toString(),
                restaurant.deliveryType,
                if (FeatureFlags.isRemoteFeature13) {
                    // With remote flag 13, the payment name comes from the selected method, or is
                    // empty. Otherwise it is the applied card's brand, and "CASH" when no card is
                    // applied.
                    selectedPayment.value?.name ?: ""
                } else {
                    paymentCardsVM.appliedCard.value?.brandName ?: "CASH"
                }
            )
        }
        // The display summary combines the pre-discount invoice, prime eligibility, offer,
        // currency and VAT data through the view model.
        val summary = checkoutVM.mapCartSummary(
            response.invoiceBeforeDiscount,
            response.primeEligibility,
            response.offer,
            response.currency,
            response.vatAndCurrency
        )
        Text(
            text = stringResource(StringResourceIds.invoiceSummaryTitle),
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily
        )
        // The prime banner needs an eligibility, no prime offer applied yet and flag 33 on.
        if (response.primeEligibility != null && response.offer?.prime != true && FeatureFlags.isRemoteFeature33) {
            // The banner shows the saved amount, and a tap opens the prime screen.
            PrimeSubscription(summary.savedAmount) {
                navigator.navigate(PrimeScreenDestination)
            }
        }
        // The totals are stored only while they are still null, so recompositions never overwrite
        // the wallet-adjusted texts.
        if (checkoutVM.cartTotalsState.value == null) {
            // This writes view-model state during composition, and only the first summary after
            // the totals were cleared fills them.
            checkoutVM.cartTotalsState.value = summary.totalAmount
        }
        // The mapper marks free delivery with the literal "FreeDelivery". Both the charge and the
        // optional second value are replaced with the localized text.
        val freeDelivery = stringResource(StringResourceIds.freeDelivery)
        InvoiceSummary(
            subTotal = summary.subTotal,
            deliveryCharge = Pair(
                summary.deliveryCharge.first.let { if (it == "FreeDelivery") freeDelivery else it },
                summary.deliveryCharge.second?.let { if (it == "FreeDelivery") freeDelivery else it }
            ),
            vatAmount = summary.vatAmount,
            vatRate = response.vatPercentage,
            currencyCode = response.currency,
            promotion = checkoutVM.getCouponDisplay(),
            cashbackAmount = checkoutVM.getLoyaltyOfferAmountText(),
        )
    }

    // A null or non-positive time hides the scheduled date. For example, 0 from an unscheduled
    // order shows nothing.
    if (selectedTime != null && selectedTime > 0) {
        // The epoch value is passed to the formatter as a string.
        val formattedDate = formatEpochToDate(selectedTime.toString())
        Text(
            text = stringResource(StringResourceIds.scheduledOrderDate, formattedDate),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 15.dp),
            color = ThemeColors.onPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Routing order matters. Pay-before-place (prepaid or partner delivery) wins over every flag,
 * then the catalog cart flag, then place-order v2 with its pay-and-place sub-flag. Only when none
 * apply does the item-based order run.
 */
private fun placeOrderClicked(
    cartSummaryState: CartSummaryState,
    checkoutVM: CheckoutViewModel,
    currentRestaurant: CartRestaurant,
    coroutineScope: CoroutineScope,
    isWalletChecked: Boolean,
    itemsCount: Long?,
    pinnedLocation: AddressState?,
    cartMenuItemsList: CartMenuItemsList?,
    cartNote: String?,
    selectedOffer: MutableState<Pair<Long?, String?>>
) {
    // All routes use the summary's cart id, except the item-based fallback, which sends the whole
    // summary.
    val checkoutData = cartSummaryState.cartSummaryResponse
    // Without a summary nothing is placed, but the coupon below is still logged.
    if (checkoutData != null) {
        // Pay-before-place always goes through payAndPlaceOrder with a transaction result code of
        // 0. The Samsung Pay path passes the same 0 code.
        if (checkoutVM.isPrepaidOrPartnerDelivery()) {
            checkoutVM.payAndPlaceOrder(
                checkoutData.cartId,
                if (currentRestaurant.isCharityRestaurant) Division.CHARITY_ORDER else Division.ORDER,
                // Payment is skipped only when the wallet covers the whole total.
                isWalletChecked = checkoutVM.isWalletFullyCovered(isWalletChecked),
                paySdkTransactionResultCode = 0
            )
        } else if (FeatureFlags.isCatalogCartEnabled) {
            // The catalog cart places by cart id and restaurant id through the new API.
            checkoutVM.placeOrderWithNewApiId(
                checkoutData.cartId,
                currentRestaurant.restaurantId,
            )
        } else if (FeatureFlags.isPlaceOrderV2Enabled) {
            // With the pay-and-place sub-flag, v2 uses the same new-API call as the catalog cart.
            // Without it, v2 uses the older cart-id call.
            if (FeatureFlags.isPayAndPlaceOrderEnabled) {
                checkoutVM.placeOrderWithNewApiId(
                    checkoutData.cartId,
                    currentRestaurant.restaurantId
                )
            } else
                checkoutVM.placeOrderWithCartId(
                    checkoutData.cartId,
                    currentRestaurant.restaurantId
                )
        } else coroutineScope.launch {
            // This fallback needs the regular cart list. It is reached only when no
            // pay-before-place, catalog or v2 route applies.
            val cartMenuItems = cartMenuItemsList?.cartMenuItems!!
            // The coupon and offer id are sent only when the summary accepted them. A null
            // validation result drops them as well.
            val couponValidation = checkoutVM.getCouponValidity(cartNote)
            // For example, a validity result of (true, …) sends the code. A result of (false, …)
            // or null sends an empty string instead.
            val coupon = if (couponValidation?.first == true) cartNote else null
            val offerValidation = checkoutVM.getLoyaltyMessage()
            // The offer id follows the same rule through the loyalty message, and the offer title
            // is always sent, empty when absent.
            val offerId = if (offerValidation?.first == true) selectedOffer.value.first else null

            checkoutVM.placeOrderMapping(
                checkoutData,
                currentRestaurant,
                isWalletChecked,
                itemsCount,
                pinnedLocation,
                cartMenuItems,
                true,
                coupon ?: "",
                offerId,
                selectedOffer.value.second ?: "",
            )
        }
    }
    // Logged on every path. A null coupon is logged as an empty string.
    checkoutVM.trackCouponAppliedAndPlaceOrder(cartNote ?: "")
}

/**
 * Shared finish for every successful order. It deletes the cart in a coroutine, stores the order
 * id in the view model and logs the order.
 */
private fun postPlaceOrderSuccess(
    coroutineScope: CoroutineScope,
    checkoutVM: CheckoutViewModel,
    currentRestaurant: CartRestaurant,
    cartItemsViewModel: CartItemsViewModel,
    cartSummaryState: CartSummaryState,
    isWalletChecked: Boolean,
    orderId: Int,
    orderType: PaymentConstants.OrderType
) {
    // Inside the coroutine, the cart is deleted before the cart state moves to the countdown
    // value. setOrderId below can run before both.
    coroutineScope.launch {
        checkoutVM.deleteCartItems(currentRestaurant.restaurantId, currentRestaurant.branchId)
        cartItemsViewModel.setCartState("STATE_COUNT_DOWN")
    }
    checkoutVM.setOrderId(orderId)
    val checkoutData = cartSummaryState.cartSummaryResponse
    // Logging needs a summary. The cart is deleted even when it is absent.
    if (checkoutData != null) {
        // Amounts are mapped the same way as for begin-checkout, so both events use the same order
        // and delivery amounts.
        val pricesRequest = checkoutVM.mapPlaceOrderPrices(checkoutData.invoiceBeforeDiscount, checkoutData.offer)
        // With no delivery offer the minimum is 0.0, so the below-minimum flag is false for any
        // non-negative order amount. For example, 20.0 against a minimum of 30.0 logs true.
        val minimumOrder = currentRestaurant.deliveryOffer?.minimumOrder ?: 0.0
        // Sends restaurant, branch, order id, amounts, the wallet flag, the minimum order, whether
        // the order is below it, and the order type chosen by the caller.
        checkoutVM.sendOrderSent(
            currentRestaurant.restaurantId,
            currentRestaurant.branchId,
            orderId,
            pricesRequest.orderAmount,
            pricesRequest.deliveryPrice,
            isWalletChecked,
            minimumOrder,
            pricesRequest.orderAmount < minimumOrder,
            orderType
        )
    }
}

/**
 * Opens driving directions to a point. The maps app is used when it is installed, otherwise the
 * web directions page.
 */
fun openGoogleMapsNavigation(context: HomeActivity, latitude: Double, longitude: Double) {
    // Checked through HomeActivity's own isPackageInstalled helper.
    if (context.isPackageInstalled("com.google.android.apps.maps")) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The google.navigation scheme with the package set starts turn-by-turn navigation in the
        // maps app.
        intent.data = Uri.parse("google.navigation:q=$latitude,$longitude")
        intent.setPackage("com.google.android.apps.maps")
        context.startActivity(intent)
    } else {
        // The web directions URL takes the destination as "lat,lng". No package is set, so any app
        // that handles the URL can open it.
        val url = "https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }
}

/**
 * Bottom action button. The wallet and prepaid state choose its label, the payment requirement
 * enables it, and a click either opens the grace sheet or places the order directly.
 */
@Composable
private fun PlaceOrderButton(
    cartSummaryState: CartSummaryState,
    checkoutVM: CheckoutViewModel,
    currentRestaurant: CartRestaurant,
    isWalletChecked: Boolean,
    selectedPayment: State<SelectedPaymentMethod?>,
    paymentCardsVM: PaymentCardsViewModel,
    coroutineScope: CoroutineScope,
    pinnedLocation: AddressState?,
    cartMenuItemsList: CartMenuItemsList?,
    cartNote: String?,
    selectedOffer: MutableState<Pair<Long?, String?>>,
    itemsCount: Long?,
    runPayment: () -> Unit,
) {
    // An order the wallet covers always shows "place order", even when payment would otherwise
    // come first. "Pay now" appears only for prepaid or partner-delivery checkouts.
    val buttonText = if (checkoutVM.isWalletFullyCovered(isWalletChecked)) {
        stringResource(id = R.string.place_order)
    } else if (checkoutVM.isPrepaidOrPartnerDelivery()) {
        stringResource(id = R.string.pay_now)
    } else {
        stringResource(id = R.string.place_order)
    }
    // With payment methods v2, a method must also be selected. The legacy path checks the applied
    // saved card instead.
    val isEnabled = if (FeatureFlags.isPaymentMethodsV2Enabled) {
        // The view model decides whether the current payment choice is enough for this restaurant
        // and wallet state. The extra null check still blocks v2 when no method is selected.
        checkoutVM.isSelectedPaymentRequired(
            currentRestaurant.isCharityRestaurant,
            isWalletChecked,
            selectedPayment.value
        ) && selectedPayment.value != null
    } else {
        // The legacy check gets the applied saved card, which may be null.
        checkoutVM.isCharityPaymentRequired(
            currentRestaurant.isCharityRestaurant,
            isWalletChecked,
            paymentCardsVM.appliedCard.value
        )
    }
    PrimaryButton(
        title = buttonText,
        enabled = isEnabled,
        onClick = {
            if (FeatureFlags.isOrderGraceEnabled) {
                // With order grace on, the click only shows the grace sheet. The order is placed
                // from the sheet's confirm callback.
                runPayment()
            } else {
                placeOrderClicked(
                    cartSummaryState,
                    checkoutVM,
                    currentRestaurant,
                    coroutineScope,
                    isWalletChecked,
                    itemsCount,
                    pinnedLocation,
                    cartMenuItemsList,
                    cartNote,
                    selectedOffer
                )
            }
        }
    )
}

/**
 * Gathers the amount, currency, cart id, merchant id and notification title, and hands them to the
 * view model to start a Samsung Pay payment. The result comes back through the place-order state.
 */
private fun launchSamsungPay(
    checkoutVM: CheckoutViewModel,
    paymentVM: PaymentViewModel,
    context: HomeActivity,
    currentRestaurant: CartRestaurant,
    cartSummaryState: State<CartSummaryState>
) {
    // Without a selected method, the merchant id is an empty string.
    val merchantId =
        paymentVM.selectedPaymentMethodStateFlow.value?.merchantId ?: ""

    // The amount is read from the view model's totals description text, not from the summary.
    val amountText = checkoutVM.getCartTotalsDescription()

    // With no totals or an unparsable text, the amount falls back to 0.0.
    val totalAmount = amountText?.parseFirstDouble() ?: 0.0

    // A missing currency or cart id is passed on as an empty string.
    val currencyCode = cartSummaryState.value.cartSummaryResponse?.currency ?: ""

    val checkoutId = cartSummaryState.value.cartSummaryResponse?.cartId ?: ""

    val sourceOriginFrom =
        if ("prodGoogle".contains("prod"))
            "YOUR_SAMSUNG_PAY_SERVICE_ID"
        else "YOUR_SAMSUNG_PAY_TEST_SERVICE_ID"

    // The app's name is used as the payment notification title.
    val notificationTitle = context.resources.getString(R.string.app_name)

    // Passes the last Samsung Pay check result from the payment view model, the division for
    // charity or regular orders, and a transaction result code of 0.
    checkoutVM.samsungPayButtonClicked(
        sourceOriginFrom,
        totalAmount,
        currencyCode,
        checkoutId,
        merchantId,
        notificationTitle,
        division = if (currentRestaurant.isCharityRestaurant) Division.CHARITY_ORDER else Division.ORDER,
        samsungPayFailure = paymentVM.samsungPayResultFlow.value,
        paySdkTransactionResultCode = 0
    )
}
