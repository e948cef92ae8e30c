package net.fendevik.cart.payment.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.addtocart.presentation.components.AddToCartErrorDialog
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.common.PaymentConstants
import net.fendevik.cart.payment.presentation.components.CheckoutInfoBottomSheet
import net.fendevik.cart.payment.presentation.components.OrderGraceBottomSheet
import net.fendevik.cart.payment.presentation.components.PaymentCardsBottomSheet
import net.fendevik.cart.payment.presentation.states.CheckoutPaymentState
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.presentation.CartItemsViewModel
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.ConfirmationDialog
import net.fendevik.core.basecomponents.FendevikTopBar
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.ShowError
import net.fendevik.core.basecomponents.ShowLoading
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.payment.presentation.components.SamsungPayButton
import net.fendevik.core.paymentSdk.domain.model.SamsungPayState
import net.fendevik.core.shareddomain.exceptions.SubErrorTypes
import net.fendevik.core.theme.BottomBarBackground
import net.fendevik.core.theme.CheckoutBackground
import net.fendevik.core.theme.TotalTextColor
import net.fendevik.core.util.homeRoute
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.core.validation.auth.getErrorMessage
import net.fendevik.destinations.CartDestination
import net.fendevik.destinations.OrderTrackingDestination
import net.fendevik.destinations.PaymentOrderTrackingDestination
import net.fendevik.destinations.WebViewDestination
import net.fendevik.extensions.navigateBack
import net.fendevik.extensions.navigateTo
import net.fendevik.extensions.toPriceDouble
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer
import net.fendevik.orderdetail.presentation.components.ErrorBottomSheet
import net.fendevik.orderdetail.presentation.components.PriceSummaryRow
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2

/**
 * Checkout screen. It loads the summary on resume, lets the user pick payment and extras, places
 * the order, and reacts to order, payment and offer results. Which cart list is used depends on
 * the catalog cart flag.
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
    newPaymentResultRecipient: ResultRecipient<*, Boolean>,
    checkoutVM: CheckoutViewModel = hiltViewModel(),
    cartItemsViewModel: CartItemsViewModel = hiltViewModel(),
    catalogCartItemsViewModel: CatalogCartItemsViewModel = hiltViewModel(),
    paymentCardsVM: PaymentCardsViewModel = hiltViewModel(),
    paymentVM: PaymentViewModel = hiltViewModel(),
    catalogCartMenuItemsList: CatalogCartMenuItemsList? = null,
) {
    val lifecycleEvent = rememberLifecycleEvent()
    // Keeps the view model's state holders; reading their values is what drives recomposition.
    val checkoutInfoState = remember { checkoutVM.checkoutInfoState }
    val paymentState = remember { checkoutVM.paymentState }
    val placeOrderState = remember { checkoutVM.placeOrderState }
    val checkoutDetailsState = remember { checkoutVM.checkoutDetailsState }
    val selectedOptionIndex = remember { checkoutVM.selectedOptionIndex }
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
    val context = LocalHomeActivity.current as HomeActivity
    val focusManager = LocalFocusManager.current
    val isAuthorized = rememberSaveable { mutableStateOf(false) }
    // The first value is the offer id and the second its title. (null, "") means no offer.
    val selectedOffer = rememberSaveable { mutableStateOf(Pair<Long?, String?>(null, "")) }
    val cartNote = rememberSaveable { mutableStateOf<String?>(null) }
    val offerApplied = remember { mutableStateOf(false) }
    val refreshCheckout = remember { mutableStateOf(false) }
    val isOrderPaid = remember { mutableStateOf(false) }
    // Holds the visible flag and the action to run on confirm; (false, {}) means hidden.
    val selectedPrimaryDialogAction = remember {
        mutableStateOf<Pair<Boolean, () -> Unit>>(Pair(first = false, second = {}))
    }

    val selectedSecondaryDialogAction = remember {
        mutableStateOf<Pair<Boolean, () -> Unit>>(Pair(first = false, second = {}))
    }
    val selectedPayment = remember(paymentVM.selectedPaymentMethodStateFlow.value) {
        paymentVM.selectedPaymentMethodStateFlow
    }

    // Legacy add-card flow. On RESULT_OK with extras, the returned card is added and the payment
    // sheet is closed.
    val launcherAddNewCredit =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data?.extras != null) {
                // The card details come back in the result extras under this key.
                val croppedCardDetails = result.data?.extras?.get("CARD_DETAILS_KEY") as CardDetails
                paymentCardsVM.addCard(croppedCardDetails)
                coroutineScope.launch {
                    paymentMethodsModalSheetState.hide()
                }
            }
        }

    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition. The view model receives the current
        // coordinates whenever the callback fires.
        LocationServiceImpl.getCurrentLocation(context) { latLng ->
            checkoutVM.currentLatLng.value = BaseLatLng(latLng.latitude, latLng.longitude)
        }
    }

    // Reload the cards and the cart summary every time the screen is resumed
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            paymentCardsVM.getCards()
            checkoutVM.setRestaurantId(restaurant.restaurantId)
            // Clearing the summary makes the bottom total fall back to empty values until the new
            // summary arrives.
            checkoutVM.priceSummary.value = null
            // The catalog flag decides which cart list is sent. If that list is null, no summary
            // is requested. The catalog request takes no offer title.
            if (FeatureFlags.isCatalogCartEnabled()) {
                catalogCartMenuItemsList?.let {
                    checkoutVM.getCatalogCartSummary(
                        pinnedLocation,
                        restaurant,
                        it.cartMenuItems,
                        cartNote.value,
                        selectedOffer.value.first,
                        isAuthorized.value,
                        itemsCount ?: 0L,
                        pinnedLocation?.addressId
                    )
                }
            } else {
                cartMenuItemsList?.let {
                    checkoutVM.getCartSummary(
                        pinnedLocation,
                        restaurant,
                        it.cartMenuItems,
                        false,
                        cartNote.value,
                        selectedOffer.value.first,
                        isAuthorized.value,
                        itemsCount ?: 0L,
                        pinnedLocation?.addressId,
                        selectedOffer.value.second
                    )
                }
            }
        }
    }

    // Only one outcome is handled per run, in this order: order error, then payment error, then
    // place-order result.
    LaunchedEffect(placeOrderState.value) {
        if (placeOrderState.value.orderError != null) {
            isOrderPaid.value = false
            coroutineScope.launch {
                orderErrorSheetState.show()
            }
        } else if (placeOrderState.value.paymentError != null) {
            val paymentError = placeOrderState.value.paymentError
            // Samsung Pay dialogs are opened by storing their action with a visible flag. The
            // dialogs below run the action on confirm and then reset the pair.
            if (paymentError is SubErrorTypes.SamsungPayError) {
                when (val samsungPayState = paymentError.state) {
                    is SamsungPayState.ShowPrimaryDialog ->
                        selectedPrimaryDialogAction.value = Pair(true, samsungPayState.action)

                    is SamsungPayState.ShowSecondaryDialog ->
                        selectedSecondaryDialogAction.value = Pair(true, samsungPayState.action)

                    is SamsungPayState.ShowMessage -> {
                        // An empty message falls back to the generic Samsung Pay error text.
                        val message = samsungPayState.message.ifEmpty {
                            context.resources.getString(R.string.samsung_pay_error)
                        }
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }

                    // A null state also shows the generic text. Any other state is ignored.
                    null -> Toast.makeText(
                        context,
                        context.resources.getString(R.string.samsung_pay_error),
                        Toast.LENGTH_LONG
                    ).show()

                    else -> Unit
                }
            } else {
                // An unmapped error shows an empty description.
                context.showMotionToast(
                    context.getString(R.string.error),
                    getErrorMessage(context, placeOrderState.value.paymentError) ?: "",
                    false
                )
            }
            // Reset on the state object after handling, so the same payment error is reported only
            // once.
            placeOrderState.value.paymentError = null
        } else if (placeOrderState.value.placeOrderResult != null) {
            val paymentUrl = placeOrderState.value.placeOrderResult?.payment?.url
            // A missing or blank payment URL means no web payment step is needed. The order is
            // finalized and tracked at once.
            if (!paymentUrl.isNullOrBlank()) {
                navigator.navigate(
                    WebViewDestination(
                        context.getString(R.string.payment),
                        placeOrderState.value.placeOrderResult?.payment?.url ?: ""
                    )
                )
            } else {
                isOrderPaid.value = true
                postPlaceOrderSuccess(
                    coroutineScope,
                    checkoutVM,
                    restaurant,
                    cartItemsViewModel,
                    paymentState.value,
                    isAuthorized.value,
                    placeOrderState.value.placeOrderResult?.order?.id ?: 0,
                    if (paymentState.value.data?.isPartnerDelivery == true) {
                        PaymentConstants.OrderType.PARTNER_DELIVERY
                    } else PaymentConstants.OrderType.PREPAID
                )
                navigator.navigate(
                    PaymentOrderTrackingDestination(
                        restaurant.branchId.toString(),
                        placeOrderState.value.placeOrderResult?.order?.id ?: 0,
                        paymentState.value.data?.checkoutId,
                        restaurant,
                        checkoutVM.orderIds?.firstOrNull()
                    )
                ) {
                    // Pops the back stack up to home, so going back from tracking skips checkout.
                    popUpTo(homeRoute().route)
                }
                // Cleared only on this direct-success path. When a payment URL is opened, the
                // result stays so the Boolean payment result handler can read the order id.
                checkoutVM.clearPlaceOrderResult()
            }
        }
    }

    // The effect restarts whenever the flag changes, so it also runs on first composition and
    // again when the flag is reset to false. The summary is cleared so the total shows as loading
    // until the reload completes.
    LaunchedEffect(refreshCheckout.value) {
        checkoutVM.priceSummary.value = null
        coroutineScope.launch {
            if (FeatureFlags.isCatalogCartEnabled()) {
                catalogCartMenuItemsList?.let {
                    checkoutVM.getCatalogCartSummary(
                        pinnedLocation,
                        restaurant,
                        it.cartMenuItems,
                        cartNote.value,
                        selectedOffer.value.first,
                        isAuthorized.value,
                        itemsCount ?: 0L,
                        pinnedLocation?.addressId
                    )
                }
            } else {
                cartMenuItemsList?.let {
                    checkoutVM.getCartSummary(
                        pinnedLocation,
                        restaurant,
                        it.cartMenuItems,
                        false,
                        cartNote.value,
                        selectedOffer.value.first,
                        isAuthorized.value,
                        itemsCount ?: 0L,
                        pinnedLocation?.addressId,
                        selectedOffer.value.second
                    )
                }
            }
        }
        // The selected offer returns to the "none" pair, with a null id and an empty title, after
        // the reload has been started.
        selectedOffer.value = Pair(null, "")
        refreshCheckout.value = false
    }

    // A chosen loyalty offer clears the cart note and marks an offer as applied. The previous
    // offer is cleared before the new id is selected.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                cartNote.value = null
                offerApplied.value = true
                result.value.offerId?.let { offerId ->
                    checkoutVM.clearSelectedOffer()
                    checkoutVM.selectLoyaltyOffer(offerId)
                }
                // Stored even when the offer id is null, leaving just the title.
                selectedOffer.value = Pair(result.value.offerId, result.value.title)
            }
        }
    }

    // A cancelled payment screen drops the pending place-order result.
    newPaymentResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> checkoutVM.clearPlaceOrderResult()
            is NavResult.Value -> {
                // A pending payment id means this Boolean belongs to adding a payment method, not
                // to paying for the order. The pending id is cleared afterwards either way.
                if (paymentVM.paymentMethodsState.value.pendingPaymentId != null) {
                    if (result.value) {
                        context.showMotionToast(
                            context.getString(R.string.payment_method),
                            context.getString(R.string.payment_method_added),
                            true
                        )
                        // Methods are reloaded for the charity or regular order division so the
                        // new method appears.
                        paymentVM.loadPaymentMethods(
                            division = if (restaurant.isCharityRestaurant()) Division.CHARITY_ORDER else Division.ORDER,
                            forceRefresh = checkoutVM.isPayBeforePlaceOrder(),
                            storeId = restaurant.restaurantId
                        )
                    } else {
                        context.showMotionToast(
                            context.getString(R.string.payment_method),
                            context.getString(R.string.payment_method_failed),
                            false
                        )
                    }
                    paymentVM.clearPendingPayment()
                } else {
                    isOrderPaid.value = result.value
                    if (isOrderPaid.value) {
                        postPlaceOrderSuccess(
                            coroutineScope,
                            checkoutVM,
                            restaurant,
                            cartItemsViewModel,
                            paymentState.value,
                            isAuthorized.value,
                            placeOrderState.value.placeOrderResult!!.order.id,
                            PaymentConstants.OrderType.NORMAL
                        )
                        navigator.navigate(
                            PaymentOrderTrackingDestination(
                                restaurant.branchId.toString(),
                                placeOrderState.value.placeOrderResult?.order?.id ?: 0,
                                paymentState.value.data?.checkoutId,
                                restaurant,
                                checkoutVM.orderIds?.firstOrNull()
                            )
                        ) {
                            popUpTo(homeRoute().route)
                        }
                    } else {
                        // A failed payment opens the error sheet even when orderError is null. In
                        // that case the sheet falls back to the generic description.
                        coroutineScope.launch {
                            orderErrorSheetState.show()
                        }
                    }
                    // Cleared after both outcomes so the result is not handled twice.
                    checkoutVM.clearPlaceOrderResult()
                }
            }
        }
    }

    val showAddToCartDialog = remember { mutableStateOf(false) }
    val addToCartDialogTitle = remember { mutableStateOf("") }
    val addToCartDialogMessage = remember { mutableStateOf("") }
    val isInputFocused = remember { mutableStateOf(false) }
    val showOrderGraceSheet = rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CheckoutBackground)
    ) {
        FendevikTopBar(navigator, title = stringResource(id = R.string.checkout))
        if (paymentState.value.isLoading || placeOrderState.value.isLoading) {
            ShowLoading(Color(255, 254, 254, 12))
        }
        // A checkout error replaces the list and the bottom bar, so no order can be placed until
        // it is gone.
        if (paymentState.value.error != null) {
            ShowError(
                isFullScreen = false,
                title = stringResource(id = R.string.err_something_went_wrong),
                description = getErrorMessage(context, paymentState.value.error) ?: ""
            )
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .pointerInput(Unit) {
                        // Tapping outside an input clears focus and the focused flag.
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
                        showAddToCartDialog,
                        addToCartDialogTitle,
                        addToCartDialogMessage,
                        catalogCartItemsViewModel
                    )
                }
                item {
                    DeliveryAddressSection(this@Column, restaurant, pinnedLocation, context)
                }
                item {
                    PaymentInfoSection(this@Column, paymentState, coroutineScope, infoSheetState)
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
                        paymentState,
                        checkoutInfoState,
                        checkoutVM,
                        isAuthorized,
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
                        paymentState,
                        navigator,
                        checkoutVM,
                        checkoutDetailsState,
                        this@Column,
                        isInputFocused,
                        selectedOptionIndex
                    )
                }
                // Shown only when the view model allows it for this restaurant type and the
                // restaurant has the feature enabled.
                if (checkoutVM.isFendevikMoreAvailable(restaurant.isCharityRestaurant()) && restaurant.fendevikMoreEnabled) {
                    item {
                        FendevikMoreSection(
                            selectedOffer,
                            checkoutVM,
                            coroutineScope,
                            catalogCartMenuItemsList,
                            pinnedLocation,
                            restaurant,
                            isAuthorized,
                            itemsCount,
                            cartMenuItemsList,
                            navigator,
                            cartNote,
                            offerApplied
                        )
                    }
                }
                // Promo codes are never offered for charity restaurants.
                if (!restaurant.isCharityRestaurant() && FeatureFlags.isPromoCodeEnabled()) {
                    item {
                        PromoCodeSection(
                            checkoutVM,
                            cartNote,
                            coroutineScope,
                            catalogCartMenuItemsList,
                            pinnedLocation,
                            restaurant,
                            selectedOffer,
                            isAuthorized,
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
                        paymentState,
                        selectedOffer,
                        checkoutVM,
                        restaurant,
                        selectedPayment,
                        paymentCardsVM,
                        navigator,
                        checkoutInfoState,
                        isAuthorized
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(BottomBarBackground),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    // Only the total and the discounted total are used. Empty strings stand in
                    // while the summary is null, for example right after a reload starts.
                    val (total, totalAfterDiscount) = checkoutVM.priceSummary.value ?: Triple("", "", 0.0)
                    PriceSummaryRow(
                        stringResource(id = R.string.total),
                        total,
                        totalAfterDiscount,
                        checkoutVM.isPriceSummaryLoading.value,
                        FontWeight.Bold,
                        16.sp,
                        TotalTextColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                    )
                    Spacer(modifier = Modifier.height(7.dp))
                    // The Samsung Pay button replaces the place-order button only when all four
                    // conditions hold. A draft order always gets the regular button.
                    if (paymentVM.selectedPaymentMethodStateFlow.value?.type == "SAMSUNG_PAY" &&
                        FeatureFlags.isSamsungPayEnabled() &&
                        checkoutVM.isPayBeforePlaceOrder() &&
                        !checkoutVM.isDraftOrder(isAuthorized.value)
                    ) {
                        SamsungPayButton {
                            launchSamsungPay(checkoutVM, paymentVM, context, restaurant, paymentState)
                        }
                    } else {
                        PlaceOrderButton(
                            paymentState.value,
                            checkoutVM,
                            restaurant,
                            isAuthorized.value,
                            selectedPayment,
                            paymentCardsVM,
                            coroutineScope,
                            pinnedLocation,
                            cartMenuItemsList,
                            cartNote.value,
                            selectedOffer,
                            itemsCount
                        ) {
                            // Opens the order grace sheet instead of placing the order directly.
                            showOrderGraceSheet.value = true
                        }
                    }
                    Spacer(modifier = Modifier.height(7.dp))
                }
            }
        }

        val orderStatus = placeOrderState.value.orderStatus
        if (orderStatus != null) {
            // Ids -2, -1 and 0 are failure codes, each with its own message. Any other id is taken
            // as the placed order's id and used for tracking.
            when (orderStatus.id) {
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
                    postPlaceOrderSuccess(
                        coroutineScope,
                        checkoutVM,
                        restaurant,
                        cartItemsViewModel,
                        paymentState.value,
                        isAuthorized.value,
                        orderStatus.id,
                        PaymentConstants.OrderType.NORMAL
                    )
                    navigator.navigate(
                        OrderTrackingDestination(
                            restaurant.branchId.toString(),
                            orderStatus.id,
                            paymentState.value.data?.checkoutId,
                            restaurant,
                            checkoutVM.orderIds?.firstOrNull()
                        )
                    ) {
                        popUpTo(homeRoute().route)
                    }
                }
            }
            // This block runs during composition, not in an effect. Clearing the status stops the
            // next recomposition from repeating the toast or the navigation.
            placeOrderState.value.orderStatus = null
        }

        AddToCartErrorDialog(
            showAddToCartDialog.value,
            { showAddToCartDialog.value = false },
            addToCartDialogTitle.value,
            addToCartDialogMessage.value
        )

        if (selectedPrimaryDialogAction.value.first) {
            ConfirmationDialog(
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

        if (selectedSecondaryDialogAction.value.first) {
            ConfirmationDialog(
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
        OrderGraceBottomSheet(
            {
                showOrderGraceSheet.value = false
                // First callback: regular restaurants return to the cart, while charity and leap
                // restaurants simply go back.
                if (!restaurant.isCharityRestaurant() && !restaurant.isLeap()) {
                    navigator.navigateTo(CartDestination, true)
                } else {
                    navigator.navigateBack()
                }
            },
            {
                showOrderGraceSheet.value = false
                // Second callback: the order is placed with the current checkout values.
                placeOrderClicked(
                    paymentState.value,
                    checkoutVM,
                    restaurant,
                    coroutineScope,
                    isAuthorized.value,
                    itemsCount,
                    pinnedLocation,
                    cartMenuItemsList,
                    cartNote.value,
                    selectedOffer
                )
            }
        )
    }

    // The payment methods sheet is composed only once checkout data exists.
    if (paymentState.value.data != null) {
        ModalBottomSheetLayout(
            sheetContent = {
                if (FeatureFlags.isPaymentMethodsV2Enabled()) {
                    PaymentMethodsBottomSheet(
                        if (restaurant.isCharityRestaurant()) {
                            Division.CHARITY_ORDER
                        } else Division.ORDER,
                        navigator,
                        newPaymentResultRecipient,
                        paymentVM,
                        true,
                        checkoutVM.isPayBeforePlaceOrder(),
                        restaurant.restaurantId,
                    ) {
                        coroutineScope.launch {
                            paymentMethodsModalSheetState.hide()
                        }
                    }
                } else {
                    // Legacy card picker. Adding a card launches the add-card activity whose
                    // result is handled by the launcher above.
                    PaymentCardsBottomSheet(
                        isCharityOrLeap = restaurant.isCharityRestaurant() || restaurant.isLeap(),
                        onAddNewCard = {
                            launcherAddNewCredit.launch(Intent(context, AddNewCreditCardActivityV2::class.java))
                            coroutineScope.launch {
                                paymentMethodsModalSheetState.hide()
                            }
                        },
                        onCardSelected = { card ->
                            paymentCardsVM.mutableSelectedCard.value = card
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

    CheckoutInfoBottomSheet(infoSheetState) {
        coroutineScope.launch {
            infoSheetState.hide()
        }
    }

    // Always composed and shown on demand. The message reads the current order error, with a
    // generic fallback.
    ModalBottomSheetLayout(
        sheetContent = {
            ErrorBottomSheet(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                stringResource(id = R.string.error),
                getErrorMessage(context, placeOrderState.value.orderError)
                    ?: stringResource(id = R.string.err_something_went_wrong_desc),
                onDismiss = {
                    coroutineScope.launch {
                        orderErrorSheetState.hide()
                    }
                },
                onConfirm = {
                    coroutineScope.launch {
                        orderErrorSheetState.hide()
                    }
                }
            )
        },
        sheetState = orderErrorSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )
}

/**
 * Routing order matters. Pay-before-place wins over every flag, then the catalog cart flag, then
 * place-order v2 with its pay-and-place sub-flag. Only when none apply does the item-based
 * placeOrder run.
 */
private fun placeOrderClicked(
    paymentState: CheckoutPaymentState,
    checkoutVM: CheckoutViewModel,
    currentRestaurant: CartRestaurant,
    coroutineScope: CoroutineScope,
    isAuthorized: Boolean,
    itemsCount: Long?,
    pinnedLocation: AddressState?,
    cartMenuItemsList: CartMenuItemsList?,
    cartNote: String?,
    selectedOffer: MutableState<Pair<Long?, String?>>
) {
    val checkoutData = paymentState.data
    // Without checkout data nothing is placed, but the note below is still saved.
    if (checkoutData != null) {
        if (checkoutVM.isPayBeforePlaceOrder()) {
            checkoutVM.payAndPlaceOrder(
                checkoutData.checkoutId,
                if (currentRestaurant.isCharityRestaurant()) Division.CHARITY_ORDER else Division.ORDER,
                isDraft = checkoutVM.isDraftOrder(isAuthorized),
                restaurantId = currentRestaurant.restaurantId
            )
        } else if (FeatureFlags.isCatalogCartEnabled()) {
            checkoutVM.placeOrderWithPayment(
                checkoutData.checkoutId,
                currentRestaurant.restaurantId,
            )
        } else if (FeatureFlags.isPlaceOrderV2Enabled()) {
            if (FeatureFlags.isPayAndPlaceOrderEnabled()) {
                checkoutVM.placeOrderWithPayment(
                    checkoutData.checkoutId,
                    currentRestaurant.restaurantId
                )
            } else
                checkoutVM.placeOrderV2(
                    checkoutData.checkoutId,
                    currentRestaurant.restaurantId
                )
        } else coroutineScope.launch {
            // The legacy path needs the non-catalog item list and fails if it is null.
            val cartMenuItems = cartMenuItemsList?.cartMenuItems!!
            // The note and the offer are only sent when the view model accepts them
            val noteValidation = checkoutVM.validateCartNote(cartNote)
            // The note and offer id are sent only when the validation's first value is true. A
            // null validation result drops them as well.
            val note = if (noteValidation?.first == true) cartNote else null
            val offerValidation = checkoutVM.validateLoyaltyOffer()
            val offerId = if (offerValidation?.first == true) selectedOffer.value.first else null

            checkoutVM.placeOrder(
                checkoutData.checkoutId,
                currentRestaurant,
                isAuthorized,
                itemsCount,
                pinnedLocation,
                cartMenuItems,
                true,
                note,
                offerId,
                selectedOffer.value.second,
            )
        }
    }
    // Saved on every path. A null note is stored as an empty string.
    checkoutVM.saveCartNote(cartNote ?: "")
}

/**
 * Clears the cart and logs the order after a successful placement. Cart deletion runs in its own
 * coroutine, so it is not awaited here.
 */
private fun postPlaceOrderSuccess(
    coroutineScope: CoroutineScope,
    checkoutVM: CheckoutViewModel,
    currentRestaurant: CartRestaurant,
    cartItemsViewModel: CartItemsViewModel,
    paymentState: CheckoutPaymentState,
    isAuthorized: Boolean,
    orderId: Int,
    orderType: PaymentConstants.OrderType
) {
    coroutineScope.launch {
        checkoutVM.deleteCart(currentRestaurant.restaurantId, currentRestaurant.branchId)
        cartItemsViewModel.deleteSavedState("STATE_COUNT_DOWN")
    }
    checkoutVM.onOrderPlaced(orderId)
    val checkoutData = paymentState.data
    // Logging needs checkout data. The cart is deleted even when the data is absent.
    if (checkoutData != null) {
        val pricesRequest = checkoutVM.buildPricesRequest(checkoutData.summary, checkoutData.fees)
        // With no delivery offer the minimum is 0.0, so the below-minimum flag is false for any
        // non-negative subtotal. For example, a subtotal of 20.0 against a minimum of 30.0 logs
        // true.
        val minimumOrder = currentRestaurant.deliveryOffer?.minimumOrder ?: 0.0
        checkoutVM.logOrderPlaced(
            currentRestaurant.restaurantId,
            currentRestaurant.branchId,
            orderId,
            pricesRequest.subtotal,
            pricesRequest.total,
            isAuthorized,
            minimumOrder,
            pricesRequest.subtotal < (currentRestaurant.deliveryOffer?.minimumOrder ?: 0.0),
            orderType
        )
    }
}

/**
 * Opens turn-by-turn navigation in the Maps app when it is installed, otherwise the directions URL
 * in any viewer. For 24.7 and 46.7 the app intent is "google.navigation:q=24.7,46.7".
 */
fun openGoogleMapsNavigation(context: HomeActivity, latitude: Double, longitude: Double) {
    if (context.isPackageInstalled("com.google.android.apps.maps")) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("google.navigation:q=$latitude,$longitude")
        intent.setPackage("com.google.android.apps.maps")
        context.startActivity(intent)
    } else {
        val url = "https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }
}

@Composable
private fun PlaceOrderButton(
    paymentState: CheckoutPaymentState,
    checkoutVM: CheckoutViewModel,
    currentRestaurant: CartRestaurant,
    isAuthorized: Boolean,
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
    // A draft order always shows "place order", even when payment would otherwise come first. "Pay
    // now" appears only for non-draft pay-before-place checkouts.
    val buttonText = if (checkoutVM.isDraftOrder(isAuthorized)) {
        stringResource(id = R.string.place_order)
    } else if (checkoutVM.isPayBeforePlaceOrder()) {
        stringResource(id = R.string.pay_now)
    } else {
        stringResource(id = R.string.place_order)
    }
    // With payment methods v2, a method must also be selected. The legacy path checks the selected
    // saved card instead.
    val isEnabled = if (FeatureFlags.isPaymentMethodsV2Enabled()) {
        checkoutVM.canPlaceOrder(
            currentRestaurant.isCharityRestaurant(),
            isAuthorized,
            selectedPayment.value
        ) && selectedPayment.value != null
    } else {
        checkoutVM.canPlaceOrderWithCard(
            currentRestaurant.isCharityRestaurant(),
            isAuthorized,
            paymentCardsVM.selectedCard.value
        )
    }
    PrimaryButton(
        text = buttonText,
        enabled = isEnabled,
        onClick = {
            if (FeatureFlags.isOrderGraceEnabled()) {
                runPayment()
            } else {
                placeOrderClicked(
                    paymentState,
                    checkoutVM,
                    currentRestaurant,
                    coroutineScope,
                    isAuthorized,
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

private fun launchSamsungPay(
    checkoutVM: CheckoutViewModel,
    paymentVM: PaymentViewModel,
    context: HomeActivity,
    currentRestaurant: CartRestaurant,
    paymentState: State<CheckoutPaymentState>
) {
    val merchantId =
        paymentVM.selectedPaymentMethodStateFlow.value?.merchantId ?: ""

    // The discounted amount is preferred when it is non-blank, otherwise the plain total is used.
    // For ("50.00", "40.00") the second value is charged.
    val amountText =
        if (!checkoutVM.priceSummary.value?.second.isNullOrBlank()) {
            checkoutVM.priceSummary.value?.second
        } else checkoutVM.priceSummary.value?.first

    // With no price summary or an unparsable text, the amount falls back to 0.0.
    val totalAmount = amountText?.toPriceDouble() ?: 0.0

    // A missing currency or checkout id is passed on as an empty string.
    val currencyCode = paymentState.value.data?.currency ?: ""

    val checkoutId = paymentState.value.data?.checkoutId ?: ""

    val sourceOriginFrom =
        if ("prodGoogle".contains("prod"))
            "YOUR_SAMSUNG_PAY_SERVICE_ID"
        else "YOUR_SAMSUNG_PAY_TEST_SERVICE_ID"

    val notificationTitle = context.resources.getString(R.string.app_name)

    checkoutVM.launchSamsungPayment(
        merchantId,
        totalAmount,
        currencyCode,
        checkoutId,
        sourceOriginFrom,
        notificationTitle,
        division = if (currentRestaurant.isCharityRestaurant()) Division.CHARITY_ORDER else Division.ORDER,
        samsungPayConfig = paymentVM.config.value,
        restaurantId = currentRestaurant.restaurantId
    )
}
