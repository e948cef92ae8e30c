/*
 * Renders the send-credit form and drives its submission by reacting to three result states from
 * two view models. The user picks a country and fills in amount, phone and note. The button then
 * takes one of three paths chosen by feature flags: a direct wallet transfer, an OTP request that
 * leads to the OTP screen, or a plain send-credit call. Each result arrives in a state value that
 * a LaunchedEffect keyed on it inspects: errors become toasts and are cleared, and a success opens
 * the payment status sheet, which on completion hides itself and navigates back. On resume the
 * screen can also show a gift card that is verified and then redeemed through a popup.
 */
package net.fendevik.wallet.sendcredit.presentation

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
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.ui.components.CountriesBottomSheet
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import fendevik.walletrecharge.presentation.WalletOtpViewModel
import fendevik.walletrecharge.presentation.states.OtpState
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.WalletOtpDestination
import net.fendevik.extensions.formatPriceWithCurrency
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.orderdetail.presentation.components.PaymentStatusBottomSheet
import org.koin.androidx.compose.koinViewModel

/**
 * Both view models default to injected instances, from Hilt and Koin respectively, so callers
 * normally pass only the navigation arguments and balances. balance and transferableBalance are
 * shown as given, and transferableBalance is also the limit checked by canSend.
 */
@Composable
fun SendCreditScreen(
    navigator: DestinationsNavigator,
    receiverName: String? = null,
    phoneNumber: String? = null,
    balance: String,
    currency: String?,
    transferableBalance: String,
    sendCreditViewModel: SendCreditViewModel = hiltViewModel(),
    walletOtpViewModel: WalletOtpViewModel = koinViewModel(),
) {
    // Coroutines launched here belong to the composition rather than to any effect, so a sheet
    // animation started from an effect keeps running even if that effect restarts with a new key.
    val scope = rememberCoroutineScope()
    // The cast throws if the provided activity is not a HomeActivity; the activity supplies the
    // strings and the toast used for every error below.
    val activity = LocalHomeActivity.current as HomeActivity
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Only the OTP path raises this flag; it drops again whenever otpState changes, since the
    // other two paths report loading through their own state.
    var isSubmitLoading by remember { mutableStateOf(false) }
    // The payment status sheet is only opened and closed from code, never by gestures
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { false },
        skipHalfExpanded = true
    )
    // Unlike the status sheet, this one keeps the default gesture handling, so the user can drag
    // the country picker closed.
    val countriesBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Holds the country picked in the countries sheet; its dialCode feeds the button's phone
    // check, all three submit calls and the OTP navigation arguments.
    val selectedCountry = remember { mutableStateOf(Country("", 0, "", "")) }

    // Reading through the delegate makes this composable observe the view model's state, so the
    // effects keyed on these values restart whenever the view model replaces them.
    val sendCreditState by remember { sendCreditViewModel.state }
    val transferState by remember { sendCreditViewModel.walletTransfer }
    // Until the flow emits, an empty OtpState is used, which has no response and so triggers no
    // navigation.
    val otpState by walletOtpViewModel.otpStateFlow.collectAsState(initial = OtpState())
    // Allows digits with at most one dot anywhere, e.g. "12.5", ".5", "12." and the empty string
    // match, while "1.2.3" and "1a" do not.
    val numberRegex = remember { Regex("^\\d*\\.?\\d*$") }
    val event = rememberLifecycleEvent()

    val hasEligibleCards = remember { mutableStateOf(false) }
    val showRedeemPopup = remember { mutableStateOf(false) }
    val redeemedCard by remember { sendCreditViewModel.selectCard }
    var isPaymentStatusShown by remember { mutableStateOf(false) }

    // Prefill the phone number passed from the previous screen
    if (phoneNumber != null) {
        sendCreditViewModel.phoneNumberState.value = phoneNumber
    }

    // Runs whenever otpState changes, which is also how the OTP path's loading flag is cleared. It
    // reports any pending send-credit error the same way as the effect below, then handles the OTP
    // response.
    LaunchedEffect(otpState) {
        isSubmitLoading = false
        // Unauthorized always shows the session-expired text; other errors go through
        // toErrorMessage, and when that returns null no toast appears.
        sendCreditState.error?.let { error ->
            when (error) {
                is ApiError.Unauthorized -> activity.showMotionToast(
                    title = activity.getString(R.string.error_title),
                    message = activity.getString(R.string.session_expired),
                    isSuccess = false
                )

                else -> toErrorMessage(activity, sendCreditState.error)?.let { errorMessage ->
                    activity.showMotionToast(
                        title = activity.getString(R.string.error_title),
                        message = errorMessage,
                        isSuccess = false
                    )
                }
            }
            // Clearing the error in place stops the same error from being toasted again when
            // either effect reruns with this state object.
            sendCreditState.error = null
        }
        otpState.otpResponse?.let { response ->
            if (response.otp) {
                // Only an OTP-required response navigates. The arguments carry the screen's
                // phoneNumber argument, the expiry period, amount, currency, display recipient,
                // dial code, typed phone, note and description, in the order NavArgs declares
                // them.
                navigator.navigate(
                    WalletOtpDestination(
                        WalletOtpDestination.NavArgs(
                            phoneNumber,
                            response.otpExpirationPeriod,
                            sendCreditViewModel.amountState.value,
                            currency,
                            sendCreditViewModel.getFinalPhoneNumber(receiverName),
                            selectedCountry.value.dialCode,
                            sendCreditViewModel.phoneNumberState.value,
                            sendCreditViewModel.noteState.value,
                            sendCreditViewModel.descriptionState.value
                        )
                    )
                )
            }
            // Clearing the response means a later run of this effect with the same object does not
            // navigate a second time.
            otpState.otpResponse = null
        }
    }

    // Handles results of the plain send-credit path, and also catches any error left on
    // sendCreditState.
    LaunchedEffect(sendCreditState) {
        sendCreditState.error?.let { error ->
            when (error) {
                is ApiError.Unauthorized -> activity.showMotionToast(
                    title = activity.getString(R.string.error_title),
                    message = activity.getString(R.string.session_expired),
                    isSuccess = false
                )

                else -> toErrorMessage(activity, sendCreditState.error)?.let { errorMessage ->
                    activity.showMotionToast(
                        title = activity.getString(R.string.error_title),
                        message = errorMessage,
                        isSuccess = false
                    )
                }
            }
            sendCreditState.error = null
        }
        // This flag is set here and on a successful transfer. The dismiss handler relies on it to
        // decide whether to close the sheet and leave the screen.
        if (sendCreditState.sendCreditDone) {
            isPaymentStatusShown = true
            // Launched in the composition scope so that a quick restart of this effect does not
            // cancel the sheet's show animation.
            scope.launch {
                sheetState.show()
            }
        }
    }

    // Handles results of the direct transfer path using the same error rules as the other two
    // effects.
    LaunchedEffect(transferState) {
        transferState.error?.let { error ->
            when (error) {
                is ApiError.Unauthorized -> activity.showMotionToast(
                    title = activity.getString(R.string.error_title),
                    message = activity.getString(R.string.session_expired),
                    isSuccess = false
                )

                else -> toErrorMessage(activity, transferState.error)?.let { errorMessage ->
                    activity.showMotionToast(
                        title = activity.getString(R.string.error_title),
                        message = errorMessage,
                        isSuccess = false
                    )
                }
            }
            transferState.error = null
        }

        // A missing response or a null status counts as not successful, so the sheet opens only on
        // an explicit true.
        if (transferState.transferWalletResponse?.status == true) {
            // Opens the same status sheet as the sendCredit path and raises isPaymentStatusShown.
            isPaymentStatusShown = true
            scope.launch {
                sheetState.show()
            }
        }
    }

    // Rechecked on every lifecycle change, but it acts only on ON_RESUME. This effect only ever
    // sets the flag to true; lowering it is left to verifyCardForSendCredit, which receives the
    // flag.
    LaunchedEffect(event) {
        if (event == Lifecycle.Event.ON_RESUME && sendCreditViewModel.canSendForSurprise()) {
            hasEligibleCards.value = true
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The whole form is the content of the country picker sheet, so the picker slides over it.
        CountriesBottomSheet(countriesBottomSheetState) { country ->
            LaunchedEffect(country) {
                selectedCountry.value = country
            }

            // The shared focusRequester sits on the column, and a tap on any empty area clears
            // focus and hides the keyboard. Passing a null indication keeps that tap from showing
            // a ripple.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .focusRequester(focusRequester)
                    .background(ThemeColors.backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        clearFocus(keyboardController, focusRequester, focusManager)
                    }
            ) {

                BaseTopAppBar(
                    navigator = navigator,
                    title = stringResource(R.string.send_credit)
                )

                // As the only weighted child, the list takes all height left after the app bar and
                // the button, which keeps the button pinned at the bottom.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(3f)
                ) {

                    item {
                        with(
                            SendCreditAmountItem(
                                sendCreditViewModel,
                                transferableBalance,
                                focusRequester,
                                currency.orEmpty(),
                                numberRegex,
                                keyboardController,
                                focusManager
                            )
                        ) { drawAmountItem() }
                    }

                    item {
                        // Receives the shared countries sheet state and selectedCountry so this
                        // row can open the picker and show the chosen dial code.
                        SendCreditInputItem(
                            phoneNumber,
                            receiverName.orEmpty(),
                            focusRequester,
                            keyboardController,
                            focusManager,
                            countriesBottomSheetState,
                            sendCreditViewModel,
                            selectedCountry
                        ).renderContent(this)
                    }

                    item {
                        AmountFieldItem(focusRequester, sendCreditViewModel, keyboardController, focusManager).renderItem(this)
                    }

                    item {
                        NoteFieldItem(focusRequester, sendCreditViewModel, keyboardController, focusManager).renderItem(this)
                    }

                    // Read-only summary of the balance and the transferable balance.
                    item {
                        with(
                            SendCreditAmountItem2(
                                balance,
                                currency.orEmpty(),
                                transferableBalance
                            )
                        ) { renderContent() }
                    }
                }

                // Enabled only when canSend accepts the amount against transferableBalance and the
                // phone number is valid for the selected dial code. The transfer flag takes
                // priority over the OTP flag, and the plain send-credit call runs only when both
                // flags are off.
                PrimaryButton(
                    title = stringResource(R.string.send_credit),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    enabled = sendCreditViewModel.canSend(transferableBalance) &&
                        sendCreditViewModel.phoneIsValid(
                            selectedCountry.value.dialCode,
                            sendCreditViewModel.phoneNumberState.value
                        ),
                    onClick = {
                        if (FeatureFlags.isTransferWalletEnabled) {
                            // Its outcome arrives through transferState and is handled by the
                            // transfer effect.
                            sendCreditViewModel.transferWallet(
                                phoneNumber,
                                selectedCountry.value.dialCode
                            )
                        } else if (FeatureFlags.isWalletOtpEnabled) {
                            isSubmitLoading = true
                            scope.launch {
                                // The OTP request is built by the send-credit view model (its
                                // API root, OTP path, headers and the wallet-transfer request).
                                sendWalletOtp(walletOtpViewModel, sendCreditViewModel)
                            }
                        } else {
                            // Its outcome arrives through sendCreditState and is handled by the
                            // send-credit effect.
                            sendCreditViewModel.sendCredit(
                                phoneNumber,
                                selectedCountry.value.dialCode
                            )
                        }
                    }
                )
            }

            // Nothing is drawn when getValidCard returns null, even if the flag is raised.
            if (hasEligibleCards.value) {
                // Unbounded wrapping with a negative offset lets the rotated card hang partly off
                // the left edge, centred vertically over the form.
                sendCreditViewModel.getValidCard()?.let { card ->
                    Box(
                        modifier = Modifier
                            .wrapContentSize(Alignment.CenterStart, unbounded = true)
                            .offset(x = (-40).dp)
                            .align(Alignment.CenterStart)
                    ) {
                        GameCard(
                            Modifier
                                .size(100.dp)
                                .rotate(-25f),
                            card
                        ) {
                            // The card is hidden and the popup shown only once the card is verified
                            // and selected, so the popup reads the card it produced.
                            scope.launch {
                                verifyCardForSendCredit(activity, card, sendCreditViewModel, showRedeemPopup, hasEligibleCards)
                            }
                        }
                    }
                }
            }
        }

        // Redeem Gift Card Popup
        if (showRedeemPopup.value) {
            // The last flag is true only when the card count is exactly 6 or 12; for example, 6
            // gives true and 7 gives false. Dismissing only hides the popup and leaves the
            // selected card in place.
            RedeemGiftCardPopup(
                redeemedCard.imageURL,
                redeemedCard.title,
                redeemedCard.description,
                sendCreditViewModel.getCardCount(),
                sendCreditViewModel.getCardCount() == 6 || sendCreditViewModel.getCardCount() == 12,
                onDismiss = {
                    showRedeemPopup.value = false
                }
            )
        }
    }

    // Drawn after the form, so it covers the form while any of the three requests is in flight.
    if (sendCreditState.isLoading || isSubmitLoading || transferState.isLoading) {
        FullScreenLoading()
    }

    // Recomputed on each composition, so the success text always reflects the amount and recipient
    // at the moment the sheet is shown.
    val formattedAmount = formatPriceWithCurrency(sendCreditViewModel.amountState.value, currency)
    val receiverDisplayName = sendCreditViewModel.getFinalPhoneNumber(receiverName)

    // The layout has empty content and a transparent sheet background, so only the status sheet
    // itself appears over the screen when it is shown.
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentStatusBottomSheet(
                isPaymentSuccessful = true,
                isOpenLineVisible = isPaymentStatusShown,
                isFinished = { isSuccess ->
                    if (isSuccess && isPaymentStatusShown) {
                        // hide suspends until the sheet has closed, so the navigation back happens
                        // only after the closing animation finishes.
                        scope.launch {
                            sheetState.hide()
                            navigator.navigateUp()
                        }
                    }
                },
                successString = "$formattedAmount ${stringResource(R.string.sent_to)} ($receiverDisplayName)"
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )
}
