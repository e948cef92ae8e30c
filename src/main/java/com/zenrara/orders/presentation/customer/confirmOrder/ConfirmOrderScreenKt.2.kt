/*
 * Renders the order-confirmation step for one cart and turns each user interaction into a
 * CreateOrderAction for a Hilt-provided CreateOrderViewModel. The screen picks exactly one branch
 * from the current CreateOrderState (error, loading, empty cart or cart content), and
 * CustomerOrdersView owns the shared loading indicator and the navigation to order success,
 * digital order and tracking views. Each ON_START lifecycle event re-sends the cart id, so the
 * state is rebuilt whenever the screen becomes visible. Two standalone helpers report whether the
 * soft keyboard is showing and turn a 24-hour time string into a 12-hour label.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.zenrara.core.designSystem.components.PikResult
import com.zenrara.core.designSystem.components.PikResultType
import com.zenrara.core.designSystem.components.pikPrimaryButton
import com.zenrara.core.ui.common.LifecycleObserverEffect
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.payment.domain.model.PaymentDetails
import com.zenrara.payment.presentation.PaymentViewModel
import com.zenrara.payment.presentation.data.CardsEvent
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Stateless apart from a local sheet flag: all cart data comes in through state, and every change
 * goes out as an action or a callback. Actions are sent to the hiltViewModel instance resolved
 * below, while the createOrderViewModel parameter is only handed on to OrderConfirmationContent.
 */
@SuppressLint("SuspiciousIndentation")
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ConfirmOrderScreen(
    cartId: Long?,
    state: CreateOrderState,
    productsViewModel: CustomerOrdersView,
    onOrderConfirmed: () ->Unit,
    openProductDetails: (String, String, String) -> Unit,
    openCheckoutDetails: (String) -> Unit,
    openCartDetails: () -> Unit,
    onPaymentsListClicked: () -> PaymentDetails?,
    onRemoveProductClicked: (Long) -> Unit,
    payByCardClicked: (String) -> Unit,
    payByCashClicked: () -> Unit,
    onTermsClicked: () -> Unit,
    payWithTamaraClicked: (String) -> Unit,
    paymentsScreen: @Composable (
        () -> Unit,      // onAddCardCompleted
        () -> Unit,      // onBackClicked
        Boolean,         // isMadaPayEnabled
        (Long) -> Unit,  // onCardSelected
        (String) -> Unit,// onCardCvvEntered
        () -> Unit,      // onWalletManagementClicked
        () -> Unit,      // onGpayClicked
        () -> Unit,      // onStcPayClicked
        (String) -> Unit,// callback
        String,          // prefillName
        (String) -> Unit,// callback
        (String) -> Unit,// callback
        (String) -> Unit,// onCardHolderNameChanged
        (String) -> Unit,// onCardNumberChanged
        (String) -> Unit,// onExpiryDateChanged
        () -> Unit,      // onM3amlatyAClicked
        () -> Unit,      // onM21Clicked
        () -> Unit,      // toggleM21
        (String) -> Unit,// callback
        (String) -> Unit,// callback
        () -> Unit,      // onClearSelection
        () -> Unit,      // onSubmit
        String,          // paymentUrl
        () -> Unit,      // onBackPressed
        (String) -> Unit,// callback
        (String) -> Unit,// callback
        Boolean,         // returnedFromThreeDs
        (String) -> Unit,// callback
        (String) -> Unit,// callback
        () -> Unit,      // onDismissDialog
        () -> Unit,      // clearPaymentSheet
        (Composer?, Int) -> Unit // additionalContent
    ) -> Unit,
    onAddressDeleted: (String) -> Unit,
    onEditAddressClick: (Double, Double, String) -> Unit,
    onDeleteAddressForCart: (Long, String) -> Unit,
    onPlaceOrder: () -> Unit,
    createOrderViewModel: CreateOrderViewModel
) {
    // hiltViewModel returns the same instance across recompositions for the same
    // ViewModelStoreOwner, so the actions below all reach one view model.
    val viewModel = hiltViewModel<CreateOrderViewModel>()
    val paymentViewModel = hiltViewModel<PaymentViewModel>()
    // skipPartiallyExpanded = true makes a bottom sheet using this state open straight to its full
    // height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showSheet by remember { mutableStateOf(false) }

    // Keyed on the flag, so this reruns each time the picker visibility changes; it only raises
    // showSheet and does not lower it.
    LaunchedEffect(state.isLocationPickerVisible) {
        if (state.isLocationPickerVisible) showSheet = true
    }

    // Reloads the cart every time the screen is started
    LifecycleObserverEffect { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            // A null cartId is sent as 0L, so the view model always receives a concrete id.
            // ON_START fires on first display and again on every return from the background or
            // from another screen.
            viewModel.handleAction(CreateOrderAction.SetCartId(cartId ?: 0L))
        }
    }

    when {
        // Order matters: the first true condition wins, so an error is shown even if isLoading is
        // still true, and loading hides both the empty view and the cart content.
        state.error != null -> {
            // The branch condition has just checked that error is not null; copying it into a
            // local lets the effect key and the subtitle use the same value.
            val error = state.error!!

            // Keyed on the message, so a different error text reruns the effect, while
            // recomposition with the same error does not.
            LaunchedEffect(error) {
                productsViewModel.hideLoading()
            }

            // Try Again sends OnRefreshClicked; the screen then follows whatever state the view
            // model emits next.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                PikResult(
                    type = PikResultType.Error,
                    title = "Oops",
                    subtitle = error,
                    actions = {
                        pikPrimaryButton(
                            text = "Try Again",
                            onClick = { viewModel.handleAction(CreateOrderAction.OnRefreshClicked) }
                        )
                    }
                )
            }
        }

        // Nothing is drawn in this branch; the spinner belongs to productsViewModel.
        // LaunchedEffect(Unit) runs once each time the branch enters composition, not on every
        // recomposition.
        state.isLoading -> {
            LaunchedEffect(Unit) {
                productsViewModel.showLoading()
            }
        }
        // Checked before the gift branch, so a Gift cart with cartProductsCount 0 shows the empty
        // view, not the gift form.
        state.cartProductsCount == 0 && !state.isLoading -> {
            LaunchedEffect(Unit) {
                productsViewModel.hideLoading()
            }
            EmptyContentView(
                onExploreClick = {
                    openCartDetails()
                }
            )
        }
        // A Gift cart reaches this branch only when the empty-cart branch above has not matched.
        state.cartType == CheckoutDetailsV2.CartType.Gift || state.cartProductsCount > 0 ->  {

            // Hiding the loader here also covers the switch from the loading branch to content,
            // since that switch starts this effect.
            LaunchedEffect(Unit) {
                productsViewModel.hideLoading()
            }


            // event and onEventConsumed form a handshake: the content reacts to state.uiEvent
            // once, then reports it so the view model can clear it and it is not handled again on
            // recomposition.
            OrderConfirmationContent(
                state = state,
                onPlaceOrderClicked = onPlaceOrder,
                event = state.uiEvent,
                onEventConsumed = { viewModel.handleAction(CreateOrderAction.OnEventConsumed(it)) },
                onConfirmGiftClicked = { viewModel.handleAction(CreateOrderAction.OnConfirmGiftClicked) },
                onConfirmOrder = {
                    viewModel.handleAction(
                        CreateOrderAction.ConfirmOrder,
                    )
                },
                changeBranchId = { branchId, orderId ->
                    productsViewModel.changeBranch(
                        branchId = branchId, orderId = orderId
                    )
                },

                openProductDetails = { productId, productType, cartId ->
                    openProductDetails(productId, productType, cartId)
                },
                openCheckoutDetails = { cartId ->
                    openCheckoutDetails(cartId)
                },

                onMapOpened = { viewModel.handleAction(CreateOrderAction.GetCurrentLocation) },
                onLocationCleared = { viewModel.handleAction(CreateOrderAction.GetCurrentLocation) },
                onLocationSelected = { latLng ->
                    viewModel.handleAction(CreateOrderAction.SetLocation(latLng.latitude, latLng.longitude))
                },
                onNoteChanged = { viewModel.handleAction(CreateOrderAction.ApplyCoupon(it)) },

                onRemoveCouponClicked = { viewModel.handleAction(CreateOrderAction.RemoveCoupon) },
                onPlaceOrder = onPlaceOrder,

                onPaymentMethodClicked = {
                    paymentViewModel.onEvent(CardsEvent.LoadCards(state.totalAmount))
                },
                onOptionSelected = { value ->
                    if (value != null) {
                        // Any non-null option is sent in string form; a null selection maps to
                        // ClearOption instead of a value.
                        viewModel.handleAction(CreateOrderAction.SelectOption(value.toString()))
                    } else {
                        viewModel.handleAction(CreateOrderAction.ClearOption)
                    }
                },
                onOrderPlaced = { orderId ->
                    // Navigation runs first; the view model is notified shortly after
                    if (state.cartType == CheckoutDetailsV2.CartType.Digital) {
                        // Digital carts open the digital order view with the flag set to true;
                        // every other cart type goes to the order success view on the next branch.
                        productsViewModel.showDigitalOrder(orderId, true)
                        // OnOrderPlaced is sent 500 ms after navigation has been requested. It
                        // is posted to the main looper, so handleAction is called on the UI thread.
                        Handler(Looper.getMainLooper()).postDelayed({
                            viewModel.handleAction(CreateOrderAction.OnOrderPlaced)
                        }, 500L)
                    } else {
                        // Same 500 ms delayed OnOrderPlaced as in the digital branch; only the
                        // navigation target differs.
                        productsViewModel.showOrderSuccess(orderId)
                        Handler(Looper.getMainLooper()).postDelayed({
                            viewModel.handleAction(CreateOrderAction.OnOrderPlaced)
                        }, 500L)
                    }
                },
                onNavigateToProduct = { args ->
                    if (args.branchId.isNotBlank()) {
                        // Tracking opens only when a branch id is present, but
                        // OnProductClickHandled is sent either way, so a blank id still marks the
                        // navigation request as handled.
                        productsViewModel.showOrderTracking(args.productId, args.branchId, args.productType)
                    }

                    viewModel.handleAction(CreateOrderAction.OnProductClickHandled)
                },
                onContentLoaded = { productsViewModel.hideLoading() },
                onCartItemClicked = { viewModel.handleAction(CreateOrderAction.OnCartItemClicked(it)) },
                onSheetDismissed = { viewModel.handleAction(CreateOrderAction.OnSheetDismissed) },
                onScheduleClicked = { viewModel.handleAction(CreateOrderAction.OnScheduleClicked) },
                onScheduleDaySelected = { viewModel.handleAction(CreateOrderAction.SelectScheduleDay(it)) },

                onItemRemoved = {  productType, productId ->
                    viewModel.handleAction(
                        CreateOrderAction.OnRemoveCartItemClicked(productType, productId)
                    )
                },
                onQuantityDecreased = { productType, productId ,branchId,price   ->
                    viewModel.handleAction(
                        CreateOrderAction.OnDecreaseCartItemQuantityClicked(productType, productId, branchId = branchId, price = price)
                    )
                },
                onQuantityIncreased = { productType, productId ,branchId,price   ->
                    viewModel.handleAction(
                        CreateOrderAction.OnIncreaseCartItemQuantityClicked(productType, productId, branchId =branchId, price)
                    )
                },
                onAddOnsClicked = { productType, productId ->
                    viewModel.handleAction(
                        CreateOrderAction.OnOpenBottomSheetClicked(productType, productId)
                        )
                },

                    onStoreItemRemoved = { productField, item ->
                    viewModel.handleAction(
                        CreateOrderAction.OnRemoveCartItemClicked(productField.name, item.posOrVariantId, storeId = productField.refId, isLegacy = false)
                    )
                },
                onStoreQuantityDecreased = { productField, item ->
                    viewModel.handleAction(
                        CreateOrderAction.OnDecreaseCartItemQuantityClicked(productField.name, item.posOrVariantId,  price = item.totalPrice, storeId = productField.refId, isLegacy = false)
                    )
                },
                onStoreQuantityIncreased = { productField, item ->
                    viewModel.handleAction(
                        CreateOrderAction.OnIncreaseCartItemQuantityClicked(productField.name, item.posOrVariantId, price = item.totalPrice, storeId = productField.refId, isLegacy = false)
                    )
                },
                onItemClicked = { productField, item ->
                    openProductDetails(item.posOrVariantId, productField.name, item.pik_cart_item_id.toString())
                },
                onInstructionsChanged = { viewModel.handleAction(CreateOrderAction.GiftAction.SetGiftSenderName(it)) },
                onRecipientNameChanged = { viewModel.handleAction(CreateOrderAction.GiftAction.SetGiftRecipientName(it)) },
                onRecipientPhoneChanged = { viewModel.handleAction(CreateOrderAction.GiftAction.SetGiftRecipientPhone(it)) },
                onGiftMessageChanged = { viewModel.handleAction(CreateOrderAction.GiftAction.SetGiftMessage(it)) },
                onSenderPhoneChanged = { viewModel.handleAction(CreateOrderAction.GiftAction.SetGiftSenderPhone(it)) },
                onGiftNoteChanged = { viewModel.handleAction(CreateOrderAction.GiftAction.SetGiftNote(it)) },
                onPickContactClicked = { viewModel.handleAction(CreateOrderAction.GiftAction.PickContact) },
                onHideSenderToggled = { viewModel.handleAction(CreateOrderAction.GiftAction.ToggleHideSender) },
                onShareLinkToggled = { viewModel.handleAction(CreateOrderAction.GiftAction.ToggleShareLink) },
                onGiftDetailsSaved = { viewModel.handleAction(CreateOrderAction.GiftAction.SaveGiftDetails) },
                onGiftDetailsCleared = { viewModel.handleAction(CreateOrderAction.GiftAction.ClearGiftDetails) },
                onConfirmShoppingClicked = { openCartDetails() },

                createOrderViewModel = createOrderViewModel
            )
        }
    }
}

/**
 * Reports whether the soft keyboard is on screen, by testing whether the bottom IME inset is
 * greater than zero.
 */
@Composable
fun rememberImeState(): Boolean {
    val density = LocalDensity.current
    val imeInsets = WindowInsets.ime

    // derivedStateOf reads the inset through snapshot state, so callers recompose only when the
    // result flips between true and false, not on every frame of the keyboard animation. For
    // example, an inset that grows from 0 to 300 px changes the result once, from false to true.
    // remember has no keys, so the density and insets captured on first composition are kept.
    val isImeVisible by remember {
        derivedStateOf {
            imeInsets.getBottom(density) > 0
        }
    }
    return isImeVisible
}

/**
 * Converts a 24-hour "HH:mm" time into 12-hour form with a marker, e.g. "14:30" becomes "02:30 PM"
 * and "09:05" becomes "09:05 AM". Input that cannot be parsed is returned unchanged.
 */
fun formatDeliveryDate(time: String): String {
    return try {
        // Both formatters are created on each call, so none is shared between threads;
        // SimpleDateFormat keeps internal state and is not thread-safe. Locale.ENGLISH fixes the
        // AM/PM text and the digits whatever the device language.
        val sdfInput = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        val sdfOutput = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        // parse(String) reads from the start of the text and ignores anything after a match, so
        // "14:30:00" still gives "02:30 PM". The default lenient mode rolls an out-of-range hour
        // over: "25:00" becomes "01:00 AM". Text with no leading match, such as "" or "noon",
        // throws a ParseException, which the catch below handles.
        val date = sdfInput.parse(time)
        sdfOutput.format(date!!)
    } catch (e: Exception) {
        time // fallback to original time if parsing fails
    }
}
