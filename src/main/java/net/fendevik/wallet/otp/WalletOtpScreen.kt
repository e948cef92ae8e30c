/*
 * Shows the one-time-code screen for sending credit and fills the code in from SMS where it can.
 * startSmsConsent starts listening, and the receiver is registered while the screen is resumed.
 * That receiver launches the consent prompt, and the launcher callback pulls a six-digit code into
 * otpText. Confirm is enabled once six characters are present and passes the route arguments to
 * sendCredit. The outcome of each view model's state then drives the loading overlay, toast
 * messages, the countdown and a success bottom sheet. Resend is only possible once the countdown
 * reaches zero, and it restarts listening before asking for a new code.
 */
package net.fendevik.wallet.otp

import android.app.Activity
import android.content.IntentFilter
import android.util.Log

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import fendevik.walletrecharge.presentation.WalletOtpViewModel
import fendevik.walletrecharge.presentation.states.WalletRechargeUiState

import kotlinx.coroutines.launch

import net.fendevik.R
import net.fendevik.cart.status.presentation.components.OrderAcceptedBottomSheet
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.myaccount.presentation.hideKeyboard
import net.fendevik.wallet.otp.presentation.OtpWalletViewModel

import org.koin.androidx.compose.getViewModel

/**
 * sendFrom, countryCodeValue, sendTo, amount, note and referenceId go to sendCredit on confirm.
 * timeoutMinutes seeds the countdown. amount, currency and receiverName also build the success
 * sheet's text.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
@Destination
fun WalletOtpScreen(
    navigator: DestinationsNavigator,
    sendFrom: String?,
    timeoutMinutes: Int,
    amount: String,
    currency: String?,
    receiverName: String,
    countryCodeValue: String,
    sendTo: String,
    referenceId: String?,
    note: String?,
    otpWalletViewModel: OtpWalletViewModel = hiltViewModel(),
    walletViewModel: WalletOtpViewModel = getViewModel()
) {
    val scope = rememberCoroutineScope()
    val activity = LocalHomeActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val keyboard = LocalFocusManager.current
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Carries the outcome of resend requests. Until the flow emits, an empty WalletRechargeUiState
    // is used.
    val walletState by walletViewModel.state.collectAsState(
        initial = WalletRechargeUiState()
    )
    // Set to true only by the resend click. It is cleared whenever either view model's state
    // changes.
    var loading by remember { mutableStateOf(false) }

    val sendCreditState by remember { otpWalletViewModel.uiState }

    var otpText by remember { mutableStateOf("") }
    // Shows 300 seconds until the view model's counter flow emits its first value.
    val remainingSeconds by otpWalletViewModel.observeCounter().collectAsState(
        initial = 300
    )
    // Converts minutes to seconds, e.g. 5 gives 300. The statement sits directly in the composable
    // body, so it runs again on each recomposition.
    otpWalletViewModel.counter.value = timeoutMinutes * 60
    val smsContract = ActivityResultContracts.StartActivityForResult()

    // Receives the result of the consent prompt. RESULT_OK with data means the user allowed
    // sharing, and the EXTRA_SMS_MESSAGE extra holds the full SMS text.
    val consentLauncher = rememberLauncherForActivityResult(smsContract) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            val message = it.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // Keeps the first standalone six-digit number of the SMS body, so "Your code is 123456"
            // becomes "123456"; a missing message, or one without it, gives an empty field.
            otpText = message?.let { Regex("(?<!\\d)\\d{6}(?!\\d)").find(it)?.value } ?: ""
        } else {
            // A refusal or cancelled prompt leaves whatever is already in the field unchanged.
            Log.d("OtpScreen", "OtpScreen: Permission Denied")
        }
    }

    // The observer below captures the instance from the composition in which the effect ran.
    // Register and unregister therefore act on that same object.
    val smsReceiver = SmsRetrievedReceiver(consentLauncher)
    // The SMS receiver is only registered while the screen is resumed
    DisposableEffect(key1 = lifecycleOwner) {
        // Registering with SEND_PERMISSION limits delivery to senders holding that permission.
        // Each ON_RESUME registration is matched by an unregister on ON_PAUSE.
        val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                activity.registerReceiver(
                    smsReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION,
                    null
                )
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                activity.unregisterReceiver(smsReceiver)
            }
        }

        // An observer added to a lifecycle that is already resumed receives the catch-up events up
        // to its current state. ON_RESUME therefore fires at once and registers the receiver.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // After removal this observer gets no ON_PAUSE. If the lifecycle is still resumed, the
            // receiver is registered and must be unregistered here; otherwise ON_PAUSE already did
            // it.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                activity.unregisterReceiver(smsReceiver)
            }
        }
    }
    // The Unit key runs this once when the screen first enters composition.
    LaunchedEffect(Unit) {
        startSmsConsent(activity)
    }

    // Reruns whenever a new resend state arrives. Error and response are set to null after they
    // are handled, so the same value is not shown twice. A successful resend restarts the
    // countdown, and every new state clears the typed code.
    LaunchedEffect(walletState) {
        loading = false
        otpText = ""
        walletState.error?.let {
            activity.showMessage(message = it, isSuccess = false)
            walletState.error = null
        }
        walletState.response?.let {
            if (it.success) {
                activity.showMessage(message = activity.getString(R.string.msg_resend_done), isSuccess = true)
                otpWalletViewModel.startCounter()
            }
            walletState.response = null
        }
    }

    // Reacts to the outcome of sendCredit. An error is shown once and then cleared, and success
    // opens the confirmation sheet.
    LaunchedEffect(sendCreditState) {
        loading = false
        if (!sendCreditState.error.isNullOrEmpty()) {
            activity.showMessage(message = sendCreditState.error ?: "", isSuccess = false)
            sendCreditState.error = null
        }
        if (sendCreditState.isSuccess) {
            // sheetState.show() is a suspending call, so it needs the composition's coroutine
            // scope rather than the effect's own.
            scope.launch {
                sheetState.show()
            }
        }
    }

    // Tapping anywhere on the screen hides the keyboard. A null indication means the tap shows no
    // ripple.
    Column(
        Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    hideKeyboard(keyboardController, focusRequester, keyboard)
                }
            )
    ) {
        BaseTopAppBar(
            navigator = navigator,
            title = stringResource(id = R.string.lbl_send_credit)
        )
        // weight(3f) lets this column take the height left over, which pushes the confirm button
        // to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
                .weight(3f)
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = AppColors.titleText,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = AppFonts.fontFamily,
                        )
                    ) {
                        append(stringResource(id = R.string.lbl_otp) + "\n")
                    }
                    withStyle(
                        SpanStyle(
                            color = AppColors.secondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = AppFonts.fontFamily,
                        )
                    ) {
                        append(stringResource(id = R.string.msg_otp_sent))
                    }
                }
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Only the new text from the callback is kept; its second argument is ignored.
            OtpTextField(
                modifier = Modifier
                    .fillMaxWidth(),
                otpText = otpText,
                onOtpTextChange = { value, _ -> otpText = value })
            Spacer(modifier = Modifier.height(7.dp))
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.lbl_time_left) + " " + {
                    // Splits the seconds into minutes and seconds, e.g. 125 gives min 2 and sec 5,
                    // shown as "02:05". A seconds value below 10 gets a leading zero.
                    val min = remainingSeconds / 60
                    val sec = remainingSeconds - (60 * min)
                    "0$min:" + if (sec < 10) {
                        "0$sec"
                    } else {
                        "$sec"
                    }
                }.invoke(),
                textAlign = TextAlign.Left,
                color = AppColors.primaryText(),
                fontSize = 13.sp,
                fontWeight = FontWeight.W700,
                fontFamily = AppFonts.fontFamily
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label turns to the primary colour only when the countdown has reached zero.
                Text(
                    text = stringResource(id = R.string.msg_resend_otp),
                    fontSize = 13.sp,
                    fontFamily = AppFonts.fontFamily,
                    color = if (remainingSeconds == 0) AppColors.primaryText() else AppColors.secondaryText,
                    fontWeight = FontWeight.W700,
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    modifier = Modifier
                        .clickable {
                            // Resend does nothing until the countdown is at zero. SMS listening is
                            // started again before the new code is requested, so the next message
                            // can be picked up.
                            if (remainingSeconds == 0) {
                                loading = true
                                startSmsConsent(activity)
                                scope.launch {
                                    walletViewModel.resendOtp(
                                        otpWalletViewModel.phoneNumber,
                                        otpWalletViewModel.countryCode,
                                        otpWalletViewModel.headers,
                                        otpWalletViewModel.otpRequest
                                    )
                                }
                            }
                        },
                    text = stringResource(id = R.string.lbl_resend),
                    fontSize = 13.sp,
                    fontFamily = AppFonts.fontFamily,
                    color = if (remainingSeconds == 0) AppColors.link else AppColors.secondaryText,
                    fontWeight = FontWeight.W700,
                )
            }
        }
        // Enabled at exactly six characters, the same length the SMS pattern extracts.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            text = stringResource(id = R.string.confirm),
            isEnabled = otpText.length == 6,
            onClick = {
                otpWalletViewModel.sendCredit(
                    sendFrom,
                    countryCodeValue,
                    sendTo,
                    amount,
                    note,
                    referenceId,
                    otpText
                )
            }
        )
    }
    // Drawn after the column, so the overlay covers the screen while a resend is in progress.
    if (loading) {
        FullScreenLoading()
    }

    // The sheet shows a message such as amount, currency, the done text and the receiver's name in
    // brackets. Its action hides the sheet and returns to the side menu.
    ModalBottomSheetLayout(
        sheetContent = {
            OrderAcceptedBottomSheet(
                show = sheetState.isVisible,
                message = "$amount $currency ${stringResource(id = R.string.msg_send_credit_done)} ($receiverName)",
                onActionClick = {
                    if (it) {
                        scope.launch {
                            sheetState.hide()
                        }
                        // Passing false as the inclusive flag keeps the side menu screen itself on
                        // the back stack.
                        navigator.popBackStack(SideMenuScreenDestination.route, false)
                    }
                }
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent
    ) {}
}

/**
 * A null sender means a message from any sender can trigger the consent prompt. The task only
 * reports whether listening started; the message itself arrives later through the SMS_RETRIEVED
 * broadcast.
 */
fun startSmsConsent(activity: Activity) {
    val client = SmsRetriever.getClient(activity)
    val task = client.startSmsUserConsent(null)
    task.addOnCompleteListener(::onSmsConsentResult)
}

/**
 * Only logs whether listening began. A failure does not disable manual entry of the code.
 */
private fun onSmsConsentResult(task: Task<*>) {
    if (task.isSuccessful) {
        Log.d("OtpScreen", "initAutoFill: listening...")
    } else {
        Log.d("OtpScreen", "initAutoFill: failed.")
    }
}
