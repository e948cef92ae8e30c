package net.fendevik.wallet.addcredit.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.ui.components.CountriesBottomSheet
import fendevik.walletrecharge.presentation.WalletRechargeViewModel
import fendevik.walletrecharge.presentation.states.PaymentState
import fendevik.walletrecharge.presentation.states.RechargeState
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.components.PaymentCardsBottomSheet
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.extensions.formatPriceWithCurrency
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.orderdetail.presentation.components.PaymentStatusBottomSheet
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2
import net.fendevik.wallet.addcredit.presentation.components.YouCanPayComponent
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
        val request: FortRequest = viewModel.buildFortRequest(sdkToken, tokenName)
        val environment = viewModel.checkoutUrl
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


/**
 * A new card from the add-card activity is added to the saved cards, then the keyboard is closed
 * and the cards sheet hidden. Any other result leaves the screen as it was.
 */
@OptIn(ExperimentalMaterialApi::class)
fun handleCardResult(
    paymentCardsViewModel: PaymentCardsViewModel,
    scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    sheetState: ModalBottomSheetState,
    result: ActivityResult,
) {
    if (result.resultCode == Activity.RESULT_OK && result.data?.extras != null) {
        // The extra is cast without a check, so a result without a CardDetails under this key
        // throws.
        val cardDetails = result.data?.extras?.get("CARD_DETAILS_KEY") as CardDetails
        paymentCardsViewModel.addCard(cardDetails)
        scope.launch {
            addNewCardResult(keyboardController, focusRequester, focusManager, sheetState)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Destination
@Composable
fun AddCreditScreen(
    navigator: DestinationsNavigator,
    currency: String?,
    resultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
    paymentCardsViewModel: PaymentCardsViewModel = hiltViewModel(),
    addCreditViewModel: AddCreditViewModel = hiltViewModel(),
    walletRechargeViewModel: WalletRechargeViewModel = koinViewModel(),
    loyalityPointsViewModel: LoyalityPointsViewModel = hiltViewModel(),
    paymentViewModel: PaymentViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val activity = LocalHomeActivity.current as HomeActivity
    val lifecycleEvent = rememberLifecycleEvent()
    // The cards (or payment methods) sheet
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The payment status sheet is only opened and closed from code, never by gestures
    val statusSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = { false },
            skipHalfExpanded = true,
        )
    // The web view's and the card transaction's result
    val paymentResultSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val countrySheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    val isProcessing = remember { mutableStateOf(false) }
    val selectedCountry = remember { mutableStateOf(Country("", 0, "", "")) }
    val rechargeState by walletRechargeViewModel.rechargeStateFlow.collectAsState(RechargeState())
    val paymentState by walletRechargeViewModel.paymentStateFlow.collectAsState(PaymentState())
    // Accepts digits with at most one dot, for example "12", "12.5", ".5", "." and the empty
    // string. It rejects "1.2.3" or "-1". Input that does not match is dropped, and the field
    // keeps its previous value.
    val regex = remember { Regex("^\\d*\\.?\\d*$") }
    val selectedPayment = remember { paymentViewModel.selectedPaymentMethodStateFlow }
    val payState = paymentViewModel.payStateFlow.value
    val showGameCard = remember { mutableStateOf(false) }
    val showRedeemPopup = remember { mutableStateOf(false) }
    val redeemedCard by remember { addCreditViewModel.selectedCard }
    var isPaymentSuccessful by remember { mutableStateOf(false) }
    val isPaymentStatusShown = remember { mutableStateOf(false) }
    val addNewCardResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCardResult(paymentCardsViewModel, scope, keyboardController, focusRequester, focusManager, sheetState, result)
        }

    // Runs once when the screen enters composition.
    LaunchedEffect(Unit) {
        paymentCardsViewModel.getAllPaymentCards()
    }

    // Checked on every resume, so the game card can appear after returning from another screen.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && addCreditViewModel.hasUnlinkedCard()) {
            showGameCard.value = true
        }
    }

    // A successful card transaction is reported to the wallet with the card it was paid by; the
    // result is reset after the report, so a later run skips it. A failed one shows the status
    // sheet.
    LaunchedEffect(addCreditViewModel.tnxResult.value) {
        if (addCreditViewModel.tnxResult.value.second) {
            // Launched in the screen's scope, so a new result does not cancel the update.
            scope.launch {
                with(addCreditViewModel) {
                    walletRechargeViewModel.updatePayment(
                        baseUrl = apiUrl,
                        path = madaApplePayPath,
                        headers = buildHeaders(),
                        purchaseTransactionBodyRequest =
                            buildPurchaseRequest(paymentCardsViewModel.getSelectedCardState().value?.id),
                    )
                    tnxResult.value = Pair(false, false)
                }
            }
        } else if (addCreditViewModel.tnxResult.value.first) {
            // A failed card transaction ends the spinner and shows the failed payment status.
            isProcessing.value = false
            isPaymentSuccessful = false
            isPaymentStatusShown.value = true
            scope.launch { paymentResultSheetState.show() }
        }
    }

    // A redirect URL means the payment continues in the web view. Without one it finished here,
    // so the status sheet is shown. The state is reset after handling so the same result is not
    // processed again.
    LaunchedEffect(payState) {
        payState.payResponse?.let { response ->
            if (!response.redirectUrl.isNullOrEmpty()) {
                navigator.navigate(PaymentWebViewScreenDestination(url = response.redirectUrl))
            } else {
                isPaymentStatusShown.value = true
                scope.launch { statusSheetState.show() }
            }
            paymentViewModel.resetPayState()
        }
        payState.error?.let { error ->
            toErrorMessage(activity, error)?.let { message ->
                activity.showMotionToast(message = message, isSuccess = false)
            }
            paymentViewModel.resetPayState()
        }
        // This runs on every payState change, including the reset above, so the spinner always
        // ends here.
        isProcessing.value = false
    }

    // The web view's result drives the status sheet, unless it was a card being added: that one is
    // reported with a message, the wallet's methods are reloaded on success, and the add-card state
    // is reset so a later payment's result is not taken for a card.
    resultRecipient.onNavResult { result ->
        if (result is NavResult.Value && paymentViewModel.addCardStateFlow.value.redirectUrl == null) {
            isPaymentSuccessful = result.value
            isPaymentStatusShown.value = true
            scope.launch { paymentResultSheetState.show() }
        } else if (result is NavResult.Value) {
            activity.showMotionToast(
                activity.getString(R.string.payment_result_title),
                activity.getString(if (result.value) R.string.payment_success_message else R.string.payment_failed_message),
                result.value,
            )
            if (result.value) paymentViewModel.loadPaymentMethods(Division.WALLET)
            paymentViewModel.resetAddCardState()
        }
    }

    // Read during composition, so the loyalty OTP's response navigates and its error shows once.
    submitCreditResult(
        navigator,
        currency,
        paymentViewModel,
        selectedPayment,
        loyalityPointsViewModel,
        activity,
        loyalityPointsViewModel.otpState,
        selectedCountry,
        isProcessing,
    )

    // These blocks run during composition, not in an effect, so they act on each recomposition
    // while data is present; errors are cleared after the toast so they show once.
    rechargeState.data?.let { response ->
        isProcessing.value = false
        if (response.success) {
            isPaymentStatusShown.value = true
            scope.launch { statusSheetState.show() }
        }
    }
    paymentState.data?.let { response ->
        isProcessing.value = false
        if (response.success) {
            isPaymentStatusShown.value = true
            scope.launch { statusSheetState.show() }
        }
    }
    rechargeState.error?.let { message ->
        activity.showMotionToast(activity.getString(R.string.error_title), message, false)
        isProcessing.value = false
        rechargeState.error = null
    }
    paymentState.error?.let { message ->
        activity.showMotionToast(activity.getString(R.string.error_title), message, false)
        isProcessing.value = false
        paymentState.error = null
    }

    val tabs =
        remember {
            listOf(
                activity.getString(R.string.add_credit_tab),
                activity.getString(R.string.gift_card_tab),
            )
        }

    Box(modifier = Modifier.fillMaxSize()) {
        CountriesBottomSheet(countrySheetState) { country ->
            LaunchedEffect(country) {
                selectCountry(country, selectedCountry)
            }
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .focusRequester(focusRequester)
                        .background(ThemeColors.backgroundColor)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Tapping empty space dismisses the keyboard, with no ripple.
                            clearFocus(keyboardController, focusRequester, focusManager)
                        },
            ) {
                BaseTopAppBar(navigator, title = stringResource(R.string.current_balance))
                // The weight lets the list take the space left above the logos and buttons.
                LazyColumn(modifier = Modifier.fillMaxSize().weight(3f)) {
                    item(content = AddCreditComposables.spacerItemLambda)
                    item {
                        SavedCardsItem(tabs, addCreditViewModel, addCreditViewModel.sheetVisible)
                    }
                    item {
                        AddCreditItemContent(
                            paymentCardsViewModel,
                            paymentViewModel,
                            addCreditViewModel,
                            walletRechargeViewModel,
                            focusRequester,
                            currency.orEmpty(),
                            regex,
                            keyboardController,
                            focusManager,
                            selectedPayment,
                            scope,
                            sheetState,
                            addCreditViewModel.sheetVisible,
                            countrySheetState,
                            loyalityPointsViewModel,
                            selectedCountry,
                        )
                    }
                }

                if (FeatureFlags.isThemeV1) {
                    YouCanPayComponent()
                }

                AnimatedVisibility(visible = !addCreditViewModel.sheetVisible.value) {
                    PayButton(
                        paymentViewModel,
                        loyalityPointsViewModel,
                        addCreditViewModel,
                        walletRechargeViewModel,
                        selectedPayment,
                        paymentCardsViewModel,
                        keyboardController,
                        focusManager,
                        activity,
                        scope,
                        focusRequester,
                        isProcessing,
                        selectedCountry,
                    )
                }
                AnimatedVisibility(visible = addCreditViewModel.sheetVisible.value) {
                    ContinueButtonItem(
                        loyalityPointsViewModel,
                        paymentViewModel,
                        addCreditViewModel,
                        keyboardController,
                        focusManager,
                        focusRequester,
                        isProcessing,
                        selectedCountry,
                    )
                }
            }

            if (showGameCard.value) {
                addCreditViewModel.firstCard?.let { card ->
                    Box(
                        modifier =
                            Modifier
                                .wrapContentSize(Alignment.CenterStart, unbounded = true)
                                .offset(x = (-40).dp)
                                .align(Alignment.CenterStart),
                    ) {
                        GameCard(Modifier.size(100.dp).rotate(-25f), card) {
                            // The card is hidden and the popup shown only once the card is
                            // verified and selected, so the popup reads the card it produced.
                            scope.launch {
                                confirmCardLink(activity, card, addCreditViewModel, showRedeemPopup, showGameCard)
                            }
                        }
                    }
                }
            }
        }

        if (showRedeemPopup.value) {
            RedeemGiftCardPopup(
                redeemedCard.imageURL,
                redeemedCard.title,
                redeemedCard.description,
                addCreditViewModel.cardCount,
                addCreditViewModel.cardCount == 6 || addCreditViewModel.cardCount == 12,
                onDismiss = { showRedeemPopup.value = false },
            )
        }
    }

    // Drawn after the main Box so the overlay sits above the form while any request is in flight.
    if (isProcessing.value || payState.isLoading) {
        FullScreenLoading()
    }

    // The sheet layouts have empty content and are drawn over the screen, each driven by its own
    // sheet state.
    ModalBottomSheetLayout(
        sheetContent = {
            // The same flag picks the payment container in AddCreditItemContent, so the sheet sets
            // the selection that container reads.
            if (FeatureFlags.isRemoteFeature14) {
                PaymentMethodsBottomSheet(Division.WALLET, navigator, resultRecipient, paymentViewModel) {
                    scope.launch { sheetState.hide() }
                }
            } else {
                // Cash can't top up the wallet, so the sheet is opened as for a charity order.
                PaymentCardsBottomSheet(
                    isQitafEnabled = FeatureFlags.isQitafEnabled,
                    isCharityOrLeap = true,
                    paymentCardsViewModel = paymentCardsViewModel,
                    onAddNewCard = {
                        addNewCardResult.launch(Intent(activity, AddNewCreditCardActivityV2::class.java))
                        scope.launch { sheetState.hide() }
                    },
                ) { card ->
                    scope.launch { selectCardAndHide(paymentCardsViewModel, card, sheetState) }
                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
    ) {
    }

    val rechargeAmountText = formatPriceWithCurrency(addCreditViewModel.amount.value, currency)
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentStatusBottomSheet(
                true,
                isPaymentStatusShown.value,
                { isSuccess ->
                    if (isSuccess && isPaymentStatusShown.value) {
                        scope.launch { statusSheetState.hide() }
                        // Runs only after a shown, successful status. The back stack is cleared
                        // down to the side menu, which stays on the stack.
                        navigator.navigate(SideMenuScreenDestination) {
                            popUpTo(SideMenuScreenDestination.route) { inclusive = false }
                            launchSingleTop = true
                        }
                    }
                },
                stringResource(R.string.invalid_recharge, rechargeAmountText, currency.orEmpty()),
            )
        },
        sheetState = statusSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
    ) {
    }

    ModalBottomSheetLayout(
        sheetContent = {
            PaymentStatusBottomSheet(
                isPaymentSuccessful,
                isPaymentStatusShown.value,
                { isSuccess ->
                    if (isSuccess && isPaymentStatusShown.value) {
                        // Unlike the recharge status sheet, this one only hides and does not
                        // navigate away.
                        scope.launch { paymentResultSheetState.hide() }
                    }
                },
                stringResource(R.string.invalid_recharge, addCreditViewModel.amount.value, currency.orEmpty()),
            )
        },
        sheetState = paymentResultSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
    ) {
    }
}

/**
 * The pay button of the top-up tab, drawn inside its AnimatedVisibility.
 */
@Composable
private fun PayButton(
    paymentModel: PaymentViewModel,
    loyalityModel: LoyalityPointsViewModel,
    addCreditModel: AddCreditViewModel,
    walletModel: WalletRechargeViewModel,
    selectedPayment: State<SelectedPaymentMethod?>,
    cardsModel: PaymentCardsViewModel,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    activity: HomeActivity,
    scope: CoroutineScope,
    requester: FocusRequester,
    processing: MutableState<Boolean>,
    selectedCountry: MutableState<Country>,
) {
    // In the unified flow the button is enabled for Qitaf or Mokafaa once a phone number is typed.
    // It is also enabled for any selected method when both view models accept the amount.
    val enabled = if (FeatureFlags.isUnifiedPaymentEnabled) {
        (paymentModel.isQitafOrMokfaaSelected() && loyalityModel.phoneInput.value.isNotEmpty()) ||
            (addCreditModel.isAmountValid && walletModel.isAmountValid(amount = addCreditModel.amount.value.toDouble()) &&
                selectedPayment.value != null)
    } else {
        // In the legacy flow a Qitaf card enables the button by itself. Otherwise cards must have
        // finished loading and both view models must accept the amount.
        cardsModel.isQitafCardSelected() || (
            !cardsModel.cardsState.value.isLoading && addCreditModel.isAmountValid &&
                walletModel.isAmountValid(amount = addCreditModel.amount.value.toDouble()))
    }

    PrimaryButton(
        title = stringResource(id = StringResourceIds.payButtonLabel),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        enabled = enabled,
        onClick = {
            onPayClick(keyboardController, requester, focusManager, paymentModel, selectedPayment, addCreditModel,
                cardsModel, activity, scope, processing, loyalityModel, selectedCountry, walletModel)
        }
    )
}

private fun onPayClick(
    keyboardController: SoftwareKeyboardController?,
    requester: FocusRequester,
    focusManager: FocusManager,
    paymentModel: PaymentViewModel,
    selectedPayment: State<SelectedPaymentMethod?>,
    addCreditModel: AddCreditViewModel,
    cardsModel: PaymentCardsViewModel,
    activity: HomeActivity,
    scope: CoroutineScope,
    processing: MutableState<Boolean>,
    loyalityModel: LoyalityPointsViewModel,
    selectedCountry: MutableState<Country>,
    walletModel: WalletRechargeViewModel,
) {
    // Hide the keyboard and drop focus before any payment flow starts.
    clearFocus(keyboardController, requester, focusManager)
    // Marks the screen as processing before any request is sent.
    processing.value = true
    if (FeatureFlags.isUnifiedPaymentEnabled) {
        if (paymentModel.isQitafOrMokfaaSelected()) {
            // With no payment method selected, no OTP is sent.
            selectedPayment.value?.let { method ->
                loyalityModel.sendLoyalityOtp(selectedCountry.value.dialCode, method.loyalityType)
            }
        } else {
            // The wallet top-up is charged under the user's id for the entered amount.
            paymentModel.pay(Division.WALLET, addCreditModel.userId, addCreditModel.amount.value.toDouble())
        }
    } else {
        val brandName = cardsModel.getSelectedCardState().value?.brandName
        // Qitaf cards get an OTP instead of a charge. With the Qitaf flag off, processing is
        // cleared again.
        if (brandName == "QITAF") {
            if (FeatureFlags.isQitafEnabled) {
                selectedPayment.value?.let { method ->
                    loyalityModel.sendLoyalityOtp(selectedCountry.value.dialCode, method.loyalityType)
                }
            } else {
                processing.value = false
            }
        } else if (brandName == null) {
            // A card without a brand (a new one) pays through the card SDK: an SDK token first,
            // then the Fort payment with the card's token name. Without one no payment starts.
            FortSdk.getDeviceId(Objects.requireNonNull(activity)).apply {
                addCreditModel.getMadaSdkToken(this) { sdkToken ->
                    cardsModel.getSelectedCardState().value?.tokenName?.let { tokenName ->
                        startFortPayment(activity, addCreditModel, sdkToken, tokenName, activity.fortCallBackManager,
                            addCreditModel.createTxnCallback())
                    } ?: run { processing.value = false }
                }
            }
        } else {
            scope.launch {
                // Recharges with the selected saved card. A card without an id sends no request.
                cardsModel.getSelectedCardState().value?.id?.let {
                    walletModel.rechargeWallet(
                        baseUrl = addCreditModel.apiUrl,
                        path = addCreditModel.lannotixPath,
                        headers = addCreditModel.buildHeaders(),
                        body = addCreditModel.buildRechargeRequest(it, addCreditModel.amount.value.toDouble())
                    )
                }
            }
        }
    }
}
