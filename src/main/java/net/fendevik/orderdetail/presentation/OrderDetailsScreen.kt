package net.fendevik.orderdetail.presentation

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.lannotix.fortpaymentsdk.FortSdk
import com.ramcosta.composedestinations.result.NavResult
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.payment.domain.model.EmptyMadaCardFactory
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.states.UserWalletState
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.states.IsUserEligibleToGameState
import net.fendevik.nationalday.presentation.states.StartGameState
import net.fendevik.order.presentation.state.NearestRestaurantState
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.orderdetail.presentation.states.CheckoutTokenState
import net.fendevik.orderdetail.presentation.states.MadaSdkTokenState
import net.fendevik.orderdetail.presentation.states.OrderDetailsState
import net.fendevik.orderdetail.presentation.states.OrderInvoiceState
import net.fendevik.orderdetail.presentation.states.OrderStatusState
import net.fendevik.orderdetail.presentation.states.OrderTrackingState
import net.fendevik.orderdetail.presentation.states.PayWithCreditCardState
import net.fendevik.orderdetail.presentation.states.PayWithWalletState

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
