package net.fendevik.wallet.addcredit.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.solsano.countrycodepicker.ui.components.c
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import fendevik.walletrecharge.presentation.WalletRechargeViewModel
import fendevik.walletrecharge.presentation.states.PaymentState
import fendevik.walletrecharge.presentation.states.RechargeState
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.payment.presentation.components.PaymentCardsBottomSheet
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.HomeActivityLocals
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.validation.auth.getErrorMessage
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.extensions.navigateAndClearBackStack
import net.fendevik.extensions.priceWithCurrencyImpl
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.nationalday.presentation.NationalDayGameScreen
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.orderdetail.presentation.components.PaymentStatusBottomSheet
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2
import net.fendevik.wallet.addcredit.presentation.components.AddCreditBanner
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel
import org.koin.androidx.compose.koinViewModel

fun startFortPayment(
    context: Activity,
    viewModel: AddCreditViewModel,
    sdkToken: String,
    tokenName: String,
    fortCallBackManager: FortCallBackManager,
    callbacks: FortInterfaces.OnTnxProcessed,
) {
    try {
        val request: FortRequest = viewModel.createFortRequest(sdkToken, tokenName)
        val environment = viewModel.getFortEnvironment()
        // The result comes back through the callbacks rather than an SDK response page, so the
        // screen decides what the user sees.
        request.isShowResponsePage = false
        FortSdk.getInstance()
            .registerCallback(context, request, environment, 123, fortCallBackManager, false, callbacks)
    } catch (e: Exception) {
        // Any exception while building or registering the request goes to the same failure
        // callback with null arguments, so callers handle success and failure only through the
        // callbacks.
        callbacks.onFailure(null, null)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Destination
@Composable
fun AddCreditScreen(
    navigator: DestinationsNavigator,
    fromWallet: String?,
    resultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
    paymentCardsViewModel: PaymentCardsViewModel = hiltViewModel(),
    addCreditViewModel: AddCreditViewModel = hiltViewModel(),
    walletRechargeViewModel: WalletRechargeViewModel = koinViewModel(),
    loyalityPointsViewModel: LoyalityPointsViewModel = hiltViewModel(),
    paymentViewModel: PaymentViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val activity = HomeActivityLocals.current
    val lifecycleEvent = rememberLifecycleEvent()
    val sheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
    val sheetState2 =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = { false },
            skipHalfExpanded = true,
        )
    val selectedPaymentMethodSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val focusRequester = remember { FocusRequester() }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    var isLoading by remember { mutableStateOf(false) }

    val rechargeState by walletRechargeViewModel.rechargeStateFlow.collectAsState(RechargeState())
    val paymentState by walletRechargeViewModel.paymentStateFlow.collectAsState(PaymentState())
    // Accepts digits with at most one dot, for example "12", "12.5", ".5", "." and the empty
    // string. It rejects "1.2.3" or "-1". Input that does not match is dropped, and the field
    // keeps its previous value.
    val regex = remember { Regex("^\\d*\\.?\\d*$") }
    val loyalityState by remember { loyalityPointsViewModel.otpState }
    val addNewCardResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data?.extras != null) {
                    // Extras were checked above. The card is passed to the cards view model before
                    // the sheet is hidden and focus cleared.
                    val cardDetails = result.data?.extras?.get("CARD_DETAILS_KEY") as CardDetails
                    paymentCardsViewModel.onNewCardAdded(cardDetails)
                    scope.launch {
                        sheetState.hide()
                        clearFocus(keyboardController, focusRequester, focusManager)
                    }
                }
            }
        }
    var showNationalDayGame by remember { mutableStateOf(false) }
    var showRedeemGiftCard by remember { mutableStateOf(false) }
    val redeemedCard by remember { addCreditViewModel.userCard }
    var isPaymentSuccessful by remember { mutableStateOf(false) }
    var showPaymentStatus by remember { mutableStateOf(false) }
    var selectedCountry by remember {
        // This placeholder is replaced once a country comes from the lambda below.
        mutableStateOf(com.solsano.countrycodepicker.data.model.a("", 0, "", ""))
    }
    val countrySheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // Runs once when the screen enters composition.
    LaunchedEffect(Unit) {
        paymentCardsViewModel.fetchCards()
    }

    // Checked on every resume, so the game can appear after returning from another screen.
    LaunchedEffect(lifecycleEvent) {
        when (lifecycleEvent) {
            Lifecycle.Event.ON_RESUME -> {
                if (addCreditViewModel.shouldShowNationalDayGame()) {
                    showNationalDayGame = true
                }
            }
            else -> {
            }
        }
    }
    // Read once per recomposition, only to key the remember below.
    val selectedPaymentMethod: SelectedPaymentMethod = paymentViewModel.selectedPaymentMethodStateFlow.value
    // Keyed on the current selection. It holds the flow itself, so the recharge click reads the
    // latest selected method through value.
    val selectedPayment = remember(selectedPaymentMethod) { paymentViewModel.selectedPaymentMethodStateFlow }
    val payState by remember { paymentViewModel.payStateFlow }

    // A non-empty URL means the payment continues in the web view. An empty one means it finished
    // here, so the status sheet is shown. The state is reset after handling so the same result is
    // not processed again.
    LaunchedEffect(payState) {
        payState.data?.let { result ->
            if (result.url.isNotEmpty()) {
                navigator.navigate(
                    PaymentWebViewScreenDestination(activity.getString(R.string.payment_title), result.url),
                )
            } else {
                isPaymentSuccessful = true
                showPaymentStatus = true
                scope.launch { sheetState2.show() }
            }
            paymentViewModel.resetPayState()
        }
        payState.error?.let { error ->
            if (error is ApiError.Network) {
                activity.showErrorMessage(
                    message = activity.getString(R.string.network_error),
                    isSuccess = false,
                )
            } else {
                getErrorMessage(activity, payState.error)?.let { message ->
                    activity.showErrorMessage(message = message, isSuccess = false)
                }
            }
            paymentViewModel.resetPayState()
        }
        // This runs on every payState change, including the reset above, so the local spinner
        // always ends here.
        isLoading = false
    }

    // A pending card means the web view result is reported with a dialog, and wallet payment
    // methods are reloaded only on success. Otherwise the value is the payment outcome and drives
    // the status sheet. Both paths mark the result as handled.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {
            }
            is NavResult.Value -> {
                if (paymentViewModel.paymentMethodsState.value.pendingCard != null) {
                    if (result.value) {
                        activity.showMessageDialog(
                            activity.getString(R.string.payment_result_title),
                            activity.getString(R.string.payment_success_message),
                            true,
                        )
                        paymentViewModel.getPaymentMethods(Division.WALLET)
                    } else {
                        activity.showMessageDialog(
                            activity.getString(R.string.payment_result_title),
                            activity.getString(R.string.payment_failed_message),
                            false,
                        )
                    }
                } else {
                    // The web view result decides success, and the status sheet then shows that
                    // outcome.
                    isPaymentSuccessful = result.value
                    scope.launch {
                        showPaymentStatus = true
                        selectedPaymentMethodSheetState.show()
                    }
                }
                paymentViewModel.onPaymentResultHandled()
            }
        }
    }

    val tabs =
        remember {
            listOf(
                activity.getString(R.string.add_credit_tab),
                activity.getString(R.string.gift_card_tab),
            )
        }
    val isGiftCardTabSelected by remember { addCreditViewModel.isGiftCardTabSelected }

    c(countrySheetState) { country ->
        LaunchedEffect(country) {
            // Copied in an effect keyed on the country, so the state is written only when the
            // picked country changes.
            selectedCountry = country
        }
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .focusRequester(focusRequester)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Tapping empty space dismisses the keyboard. A null indication means
                            // the tap shows no ripple.
                            clearFocus(keyboardController, focusRequester, focusManager)
                        },
            ) {
                val title = stringResource(R.string.current_balance)
                BaseTopAppBar(navigator, title = title)
                // The weight lets the list take the space left above the banner and buttons.
                LazyColumn(modifier = Modifier.fillMaxSize().weight(3f)) {
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    item {
                        // Index 1 is the gift card tab. The order of the tabs list must match this
                        // mapping and the button labels below.
                        TabRow(selectedTabIndex = if (isGiftCardTabSelected) 1 else 0) {
                            tabs.forEachIndexed { index, tabTitle ->
                                Tab(
                                    selected = (index == 1) == isGiftCardTabSelected,
                                    onClick = { addCreditViewModel.onTabSelected(index == 1) },
                                    text = { Text(text = tabTitle) },
                                )
                            }
                        }
                    }
                    item {
                        // The amount lives in the view model, so both tabs and both buttons share
                        // the same value.
                        val amount by addCreditViewModel.amount
                        OutlinedTextField(
                            value = amount,
                            onValueChange = { value ->
                                if (regex.matches(value)) {
                                    addCreditViewModel.onAmountChanged(value)
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(text = fromWallet ?: "") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            keyboardActions =
                                KeyboardActions(onDone = {
                                    clearFocus(keyboardController, focusRequester, focusManager)
                                }),
                        )
                    }
                    item {
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }

                if (FeatureFlags.isThemeV1()) {
                    AddCreditBanner()
                }

                AnimatedVisibility(visible = isGiftCardTabSelected) {
                    Button(
                        onClick = {
                            clearFocus(keyboardController, focusRequester, focusManager)
                            isLoading = true
                            loyalityPointsViewModel.redeemGiftCard(selectedCountry, addCreditViewModel.amount.value)
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The last tab title is the gift card label.
                        Text(text = tabs.last())
                    }
                }
                AnimatedVisibility(visible = !isGiftCardTabSelected) {
                    Button(
                        onClick = {
                            clearFocus(keyboardController, focusRequester, focusManager)
                            isLoading = true
                            walletRechargeViewModel.recharge(addCreditViewModel.amount.value, selectedPayment.value)
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The first tab title is the add credit label.
                        Text(text = tabs.first())
                    }
                }

                val cardsRefreshKey = addCreditViewModel.cardsRefreshKey.value
                // Runs on the first composition and again whenever the refresh key changes.
                LaunchedEffect(cardsRefreshKey) {
                    paymentCardsViewModel.fetchCards()
                }

                // These blocks run during composition, not in an effect, so they act on each
                // recomposition while data is present.
                rechargeState.data?.let { response ->
                    isLoading = false
                    if (response.success) {
                        showPaymentStatus = true
                        scope.launch { sheetState2.show() }
                    }
                }
                paymentState.data?.let { response ->
                    isLoading = false
                    if (response.success) {
                        showPaymentStatus = true
                        scope.launch { sheetState2.show() }
                    }
                }
                rechargeState.error?.let { message ->
                    activity.showMessageDialog(activity.getString(R.string.error_title), message, false)
                    isLoading = false
                    // The error is cleared after the dialog so a later recomposition does not show
                    // it again.
                    rechargeState.error = null
                }
                paymentState.error?.let { message ->
                    activity.showMessageDialog(activity.getString(R.string.error_title), message, false)
                    isLoading = false
                    // The error is cleared after the dialog so a later recomposition does not show
                    // it again.
                    paymentState.error = null
                }
            }

            // The overlay shows while either the local flag or the pay request is loading.
            if (isLoading || payState.isLoading) {
                FullScreenLoading()
            }

            // Any change to the loyalty OTP state ends the gift card spinner, whether the call
            // succeeded or failed.
            LaunchedEffect(loyalityState) {
                isLoading = false
            }

            if (showNationalDayGame) {
                addCreditViewModel.nationalDayCard?.let { card ->
                    Box(
                        modifier =
                            Modifier
                                .wrapContentSize(Alignment.CenterStart, unbounded = true)
                                .offset(x = (-40).dp)
                                .align(Alignment.CenterStart),
                    ) {
                        NationalDayGameScreen(
                            Modifier.size(100.dp).rotate(-25f),
                            card,
                        ) {
                            // The game is hidden before the card is redeemed, and the popup opens
                            // only after both steps.
                            scope.launch {
                                showNationalDayGame = false
                                addCreditViewModel.redeemNationalDayCard(card)
                                showRedeemGiftCard = true
                            }
                        }
                    }
                }
            }

            if (showRedeemGiftCard) {
                RedeemGiftCardPopup(
                    redeemedCard.title,
                    redeemedCard.subtitle,
                    redeemedCard.image,
                    addCreditViewModel.rewardType,
                    addCreditViewModel.rewardType == 6 || addCreditViewModel.rewardType == 12,
                ) {
                    showRedeemGiftCard = false
                }
            }
        }
    }

    // The three sheet layouts have empty content and are drawn over the screen, each driven by its
    // own sheet state.
    ModalBottomSheetLayout(
        sheetContent = {
            if (FeatureFlags.isThemeV1()) {
                // Theme V1 picks a method from the wallet division list. Otherwise the saved cards
                // sheet is used.
                PaymentMethodsBottomSheet(Division.WALLET, navigator, resultRecipient, paymentViewModel) {
                    scope.launch { sheetState.hide() }
                }
            } else {
                PaymentCardsBottomSheet(
                    FeatureFlags.isCardsV2Enabled(),
                    true,
                    onAddNewCard = {
                        addNewCardResult.launch(Intent(activity, AddNewCreditCardActivityV2::class.java))
                        scope.launch { sheetState.hide() }
                    },
                ) { card ->
                    paymentCardsViewModel.selectedMadaCard.value = card
                    scope.launch { sheetState.hide() }
                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
    ) {
    }

    val rechargeAmountText = priceWithCurrencyImpl(addCreditViewModel.amount.value, fromWallet ?: "")
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentStatusBottomSheet(
                true,
                showPaymentStatus,
                { isSuccess ->
                    if (isSuccess && showPaymentStatus) {
                        scope.launch { sheetState2.hide() }
                        // Runs only after a shown, successful status. The back stack is cleared
                        // down to the side menu, which stays on the stack because inclusive is
                        // false.
                        navigator.navigateAndClearBackStack(SideMenuScreenDestination, inclusive = false)
                    }
                },
                stringResource(R.string.invalid_recharge, rechargeAmountText),
            )
        },
        sheetState = sheetState2,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
    ) {
    }

    ModalBottomSheetLayout(
        sheetContent = {
            val description =
                stringResource(R.string.invalid_recharge, addCreditViewModel.amount.value, fromWallet ?: "")
            PaymentStatusBottomSheet(
                isPaymentSuccessful,
                showPaymentStatus,
                { isSuccess ->
                    if (isSuccess && showPaymentStatus) {
                        // Unlike the recharge status sheet, this one only hides and does not
                        // navigate away.
                        scope.launch { selectedPaymentMethodSheetState.hide() }
                    }
                },
                description,
            )
        },
        sheetState = selectedPaymentMethodSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
    ) {
    }
}
