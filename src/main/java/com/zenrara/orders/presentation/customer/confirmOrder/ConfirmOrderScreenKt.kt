package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.core.ui.common.LifecycleDisposableEffect
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.payment.presentation.PaymentViewModel
import com.zenrara.payment.presentation.data.CardsEvent
import com.zenrara.payment.presentation.data.CardsListState

private fun readBooleanState(k1: MutableState<Boolean>) = k1.value

private fun writeBooleanState(k1: MutableState<Boolean>, z1: Boolean) {
    k1.value = z1
}

@Composable
fun ConfirmOrderScreen(
    navigator: CustomerOrdersView,
    viewModel: CreateOrderViewModel,
    orderId: Long?,
    newNotes: String?,
    onCvvSet: ((Int) -> Unit) -> Unit,
) {
    /** Payment ViewModel *******************************************************************************/
    val context = androidx.compose.ui.platform.LocalContext.current
    // viewModel() keeps one instance per ViewModelStoreOwner, so this factory runs only when none
    // exists yet. It ignores modelClass and always builds a PaymentViewModel, which is why the
    // cast is unchecked.
    val paymentViewModel: PaymentViewModel = viewModel<PaymentViewModel>(
        factory = object : androidx.lifecycle.ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
                return PaymentViewModel() as T
            }
        }
    )
    // CreateOrderState() is shown until the flow emits its first value.
    val state = viewModel.state.collectAsState(initial = CreateOrderState()).value
    val paymentState = paymentViewModel.cardsStateFlow.collectAsState(initial = CardsListState()).value
    // Called on each recomposition, so the CVV callback is handed over again every time.
    onCvvSet { onCvvEntered(viewModel, it) }
    LifecycleDisposableEffect { owner, event ->
        onLifecycleEvent(viewModel, orderId, owner, event)
    }

    // This is not inside an effect, so SetNotes is sent again on every recomposition while
    // newNotes is non-null.
    newNotes?.let { viewModel.handleEvent(CreateOrderAction.SetNotes(it)) }

    /** Payment Launcher *******************************************************************************/
    val paymentLauncher = rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onPaymentResult(viewModel, result)
    }

    /** Add Card Launcher *******************************************************************************/
    val addCardLauncher = rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAddCardResult(paymentViewModel, viewModel, result)
    }

    LaunchedEffect(state.isFollowPaymentUrl) {
        if (state.isFollowPaymentUrl) {
            val intent = android.content.Intent(
                context, com.zenrara.payment.presentation.PaymentActivity::class.java
            )
            // If paymentUrls is null, all three extras are stored as null.
            intent.putExtra("paymentUrl", state.paymentUrls?.paymentUrl)
            intent.putExtra("successUrl", state.paymentUrls?.successUrl)
            intent.putExtra("failUrl", state.paymentUrls?.failUrl)
            paymentLauncher.launch(intent)
            // Clearing the flag right after launch is what stops a second launch. The key then
            // turns false, so the restarted effect skips the if.
            viewModel.handleEvent(CreateOrderAction.OnFollowPaymentUrlHandled)
        }
    }

    // Keyed on addCard itself, so a new non-null value starts a new launch.
    LaunchedEffect(paymentState.addCard) {
        if (paymentState.addCard != null) {
            val intent = android.content.Intent(
                context, com.zenrara.payment.presentation.AddCardActivity::class.java
            )
            intent.putExtra("paymentUrl", paymentState.addCard?.paymentUrl)
            intent.putExtra("successUrl", paymentState.addCard?.successUrl)
            intent.putExtra("failUrl", paymentState.addCard?.failUrl)
            addCardLauncher.launch(intent)
            // Marks the add-card request handled so addCard goes back to null and the activity is
            // not relaunched on the next key change.
            paymentViewModel.onEvent(CardsEvent.OnAddCardClickHandled)
        }
    }

    // Runs only after loading has finished and the CVV step is requested, and does nothing while
    // no payment method is selected. take(4) keeps at most the first four characters of
    // paymentLabel, and toInt() throws unless they are all digits. For example, a label starting
    // "1234" passes 1234.
    LaunchedEffect(state.isConfirmOrderLoading, state.isShowCvv) {
        if (!state.isConfirmOrderLoading && state.isShowCvv) {
            state.selectedPaymentMethod?.let {
                navigator.showPagination(
                    it.cvvDigits,
                    it.paymentLabel.take(4).toInt()
                )
            }
        }
    }

    ConfirmOrderContent(
        state = state,
        onSubmitPayment = { submitPayment(paymentViewModel, state) },
        onClearSelection = { onClearSelection(viewModel) },
        onDismissDialog = { onDismissDialog(viewModel) },
        onDeliveryDateSelected = { onDeliveryDateSelected(state, navigator, viewModel, it) },
        onNavigateToProduct = { onNavigateToProduct(navigator, viewModel, it) },
        onSheetDismissed = { onSheetDismissed(navigator) },
        onCartItemChanged = { onCartItemChanged(viewModel, it) },
        onRemoveCouponClicked = { onCouponRemoved(viewModel) },
        onApplyCouponClicked = { onCouponApplyClicked(viewModel) },
        onAddressLineChanged = { onAddressLineChanged(viewModel, it) },
        onPlaceOrderClicked = { onPlaceOrderClicked(viewModel) },
        onCancelOrderClicked = { onCancelClicked(viewModel) },
        onLocationPicked = { onLocationPicked(viewModel, it) },
        onMapOpenClicked = { onMapOpened(viewModel) },
        onClearLocation = { onLocationCleared(viewModel) },
        onAddressSelected = { onAddressItemSelected(viewModel, it) },
        onTipNoneClicked = { onTipNone(viewModel) },
        onStreetChanged = { onStreetChanged(viewModel, it) },
        onCityChanged = { onCityChanged(viewModel, it) },
        onStateChanged = { onProvinceChanged(viewModel, it) },
        onPostalCodeChanged = { onPostalCodeChanged(viewModel, it) },
        onAddressEditClicked = { onAddressEditClicked(viewModel) },
        onAddressRemoveClicked = { onAddressRemoveClicked(viewModel) },
        onAddressSaveClicked = { onAddressSaveClicked(viewModel) },
        onCountryChanged = { onCountryChanged(viewModel, it) },
        onLabelChanged = { onLabelChanged(viewModel, it) },
        onResetScheduledSent = { onGiftCardRemoved(viewModel) },
        onDayScheduleSelected = { onScheduleDaySelected(viewModel, it) },
        onTimeScheduleSelected = { onScheduleTimeSelected(viewModel, it) },
        onConfirmOrderClicked = { onConfirmClicked(viewModel) },
        onPaymentMethodSelected = { onPaymentMethodSelected(viewModel, it) },
        onFirstDetailChanged = { onFirstDetailChanged(viewModel, state, it) },
        onSecondDetailChanged = { onSecondDetailChanged(viewModel, state, it) },
        onThirdDetailChanged = { onThirdDetailChanged(viewModel, state, it) },
        onFourthDetailChanged = { onFourthDetailChanged(viewModel, state, it) },
        onFifthDetailChanged = { onFifthDetailChanged(viewModel, state, it) },
        onInvokePaymentAction = { invokeAction(navigator) },
        onPaymentSelected = { onPaymentSelected(viewModel, it) },
        onSubmitClicked = { onSubmitClicked(viewModel) },
        onNoteChanged = { onNoteChanged2(viewModel, it) }
    )
}
