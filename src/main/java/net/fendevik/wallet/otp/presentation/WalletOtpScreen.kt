/*
 * Runs the OTP confirmation step of a wallet transfer: the user types or auto-fills a six-digit
 * code, confirms it to send the credit, and on success sees a transferred bottom sheet. Auto-fill
 * uses the SMS User Consent API: startSmsConsent begins listening, a SmsConsentReceiver registered
 * between ON_RESUME and ON_PAUSE launches the consent prompt, and onSmsResult copies the code from
 * the shared SMS into otpCode. A countdown from the screen view model drives the expiry label and
 * unlocks resending. A resend goes through the second view model, whose result clears the code,
 * calls the screen view model's retry and starts listening again.
 */
package net.fendevik.wallet.otp.presentation

import android.app.Activity
import android.content.IntentFilter
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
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
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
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
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import fendevik.walletrecharge.presentation.WalletOtpViewModel
import fendevik.walletrecharge.presentation.states.ResendOtpState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.status.presentation.components.OrderAcceptedBottomSheet
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.currentFontFamily as AppFontFamily
import net.fendevik.core.theme.ThemeColors.disabledColor as DisabledColor
import net.fendevik.core.theme.ThemeColors.onPrimary as OnPrimary
import net.fendevik.core.theme.AppColors.PrimaryColor
import net.fendevik.core.theme.ThemeColors.red as Red
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.extensions.navigateToRoute
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.wallet.otp.OtpTextField
import org.koin.androidx.compose.koinViewModel

/**
 * Starts one consent listening session with no sender filter, so an SMS from any sender can
 * trigger the broadcast; completion is only logged. Called once at first composition and again
 * after each successful resend.
 */
fun startSmsConsent(activity: Activity) {
    SmsRetriever.getClient(activity).startSmsUserConsent(null).addOnCompleteListener { task ->
        logAutoFillResult(task)
    }
}

/**
 * Logs whether listening began; the failure cause held by the task is not inspected.
 */
private fun logAutoFillResult(task: Task<Void?>) {
    if (task.isSuccessful) {
        Log.d("OtpScreen", "initAutoFill: listening...")
        return
    }
    Log.d("OtpScreen", "initAutoFill: failed.")
}

/**
 * Screen state lives in two remembered flags, loading and otpCode, plus the two view models'
 * flows; the effects below turn flow emissions into these flags, toasts and the bottom sheet,
 * while the layout only reads them.
 */
@Composable
@Destination
fun WalletOtpScreen(
    navigator: DestinationsNavigator,
    id: String?,
    otpExpiryMinutes: Int,
    amount: String,
    currency: String?,
    receiverName: String,
    countryCodeValue: String,
    sendTo: String,
    idLocal: String?,
    description: String?,
    viewModel: OtpWalletViewModel = hiltViewModel(),
    retryViewModel: WalletOtpViewModel = koinViewModel(),
) {
    val coroutineScope = rememberCoroutineScope()
    // HomeActivity is needed both for showMotionToast and as the context that registers and
    // unregisters the receiver.
    val activity = LocalHomeActivity.current as HomeActivity
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Starts hidden and has no half-expanded stop, so show() opens the sheet fully.
    val bottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
    val retrySendOtpStatus by retryViewModel.resendOtpStateFlow.collectAsState(
        initial = ResendOtpState()
    )
    // Drives both the full-screen spinner and the Confirm button's enabled check.
    val loading = remember { mutableStateOf(false) }
    val otpCode = remember { mutableStateOf("") }
    val sendCreditState by remember { viewModel.state }
    // Seconds left until the code expires; 300 is used until the flow first emits, which also
    // keeps the resend link inactive at start.
    val remainingSeconds = viewModel.countDownFlow.collectAsState(initial = 300)
    // Reassigned on every recomposition from the route argument, e.g. otpExpiryMinutes 5 gives 300
    // seconds.
    viewModel.countDown.value = otpExpiryMinutes * 60

    val smsConsentResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSmsResult(otpCode, it)
        }

    // Wraps the launcher so a consent intent from the broadcast is started through it and its
    // result reaches onSmsResult.
    val smsConsentReceiver = SmsConsentReceiver(smsConsentResultLauncher)
    // Keyed on the lifecycle owner: the observer registers the receiver on resume and unregisters
    // it on pause, and the returned disposable removes the observer when the key changes or the
    // screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        registerLifecycleObserver(lifecycleOwner, activity, smsConsentReceiver)
    }
    // Keyed on Unit, so it runs once per entry into composition to begin listening for the consent
    // SMS.
    LaunchedEffect(Unit) { startSmsConsent(activity) }

    // Runs for the initial empty ResendOtpState too, so at first composition it only clears
    // loading and the code; every later resend state also ends loading and empties the code field.
    LaunchedEffect(key1 = retrySendOtpStatus) {
        loading.value = false
        otpCode.value = ""
        // Both error and result are set to null on the same state object once handled.
        retrySendOtpStatus.error?.let {
            activity.showMotionToast(message = it, isSuccess = false)
            retrySendOtpStatus.error = null
        }
        retrySendOtpStatus.result?.let {
            // Only a true result counts as resent: a success toast, the view model's retry and a
            // new consent session follow, while false is dropped without a message.
            if (it.result) {
                activity.showMotionToast(
                    message = activity.getString(R.string.otp_resent_successfully),
                    isSuccess = true
                )
                viewModel.retry()
                startSmsConsent(activity)
            }
            retrySendOtpStatus.result = null
        }
    }

    // Reacts to the outcome of sendCredit. Loading stays only while the request runs.
    LaunchedEffect(key1 = sendCreditState, block = {
        loading.value = sendCreditState.isLoading
        sendCreditState.error?.let {
            // An expired session gets a fixed message; every other error goes through
            // toErrorMessage and is shown only if it maps to text.
            if (it is ApiError.Unauthorized)
                activity.showMotionToast(
                    activity.getString(R.string.error_title),
                    activity.getString(R.string.session_expired_message), false
                )
            else {
                toErrorMessage(
                    activity,
                    sendCreditState.error
                )?.let {
                    activity.showMotionToast(
                        activity.getString(R.string.error_title),
                        it,
                        false
                    )
                }
            }
        }
        if (sendCreditState.sendCreditDone) {
            // Launched in the screen's remembered scope, so the sheet animation is not cancelled
            // when sendCreditState changes and this effect restarts.
            coroutineScope.launch { bottomSheetState.show() }
        }
    })
    // Tapping anywhere on the background, with no ripple, passes the keyboard controller, focus
    // requester and focus manager to clearFocus.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                clearFocus(keyboardController, focusRequester, focusManager)
            },
    ) {
        BaseTopAppBar(
            navigator,
            title = stringResource(R.string.otp_screen_title)
        )
        // Only weighted child of the outer column, so it takes whatever height the app bar and
        // Confirm button leave, keeping the button at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
                .weight(3f)
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            // One Text with two styled spans: a larger red heading ending in a newline, then the
            // smaller grey sent message.
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Red,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily
                        )
                    ) {
                        append(stringResource(R.string.enter_otp_code) + "\n")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = DisabledColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily
                        )
                    ) {
                        append(stringResource(R.string.otp_sent_message))
                    }
                }
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Shows otpCode, so auto-filled codes and codes cleared after a resend appear here;
            // edits flow back through onOtpValueChanged.
            OtpTextField(
                modifier = Modifier.fillMaxWidth(),
                otpText = otpCode.value,
            ) { value, isFilled -> onOtpValueChanged(otpCode, value, isFilled) }
            Spacer(modifier = Modifier.height(7.dp))
            // Split into minutes and seconds, e.g. 125 gives 2 and 5, shown as 02:05; the leading
            // zero on minutes is fixed text, while seconds get one only below 10.
            val minutes = remainingSeconds.value / 60
            val seconds = remainingSeconds.value - minutes * 60
            Text(
                text = stringResource(R.string.otp_expires_in) + " " + if (seconds >= 10)
                    "0${minutes}:$seconds" else "0${minutes}:0$seconds",
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                color = OnPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both resend texts look active only when the countdown reaches zero, the only
                // case where the click does anything.
                Text(
                    text = stringResource(R.string.otp_not_received),
                    color = if (remainingSeconds.value == 0) OnPrimary else DisabledColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = stringResource(R.string.resend_otp),
                    color = if (remainingSeconds.value == 0) PrimaryColor else DisabledColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                    modifier = Modifier.clickable {
                        // The click is always accepted; onTimerFinished itself ignores it until
                        // zero seconds remain.
                        coroutineScope.onTimerFinished(
                            remainingSeconds,
                            loading,
                            retryViewModel,
                            viewModel
                        )
                    }
                )
            }
        }
        // Enabled only with exactly six characters and no request in flight, so a second tap
        // during sendCredit is ignored.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            title = stringResource(R.string.confirm),
            enabled = otpCode.value.length == 6 && !loading.value,
        ) {
            // Set before the call so the button disables at once; the sendCredit effect then sets
            // it from isLoading.
            loading.value = true
            viewModel.sendCredit(
                id,
                countryCodeValue,
                sendTo,
                amount,
                description,
                idLocal,
                otpCode.value
            )
        }
    }
    // Drawn after the column, so it covers the screen while a request runs.
    if (loading.value) FullScreenLoading()
    // The layout wraps empty content and is used only for its sheet, which the sendCredit effect
    // opens once sendCreditDone is set.
    ModalBottomSheetLayout(
        sheetContent = {
            OrderAcceptedBottomSheet(
                isPlaying = true,
                message = "$amount $currency ${stringResource(R.string.transferred_to)} ($receiverName)",
            ) { switchToActiveOrders ->
                if (switchToActiveOrders) {
                    // Acts only when the sheet reports true: hiding runs in the screen scope while
                    // navigation to the side menu proceeds.
                    coroutineScope.launch { bottomSheetState.hide() }
                    navigator.navigateToRoute(SideMenuScreenDestination, false)
                }
            }
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
    ) {}
}

/**
 * Adds a lifecycle observer for the receiver and returns the disposable that removes it, which
 * DisposableEffect requires as its final value.
 */
private fun DisposableEffectScope.registerLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    activity: HomeActivity,
    smsConsentReceiver: SmsConsentReceiver,
): DisposableEffectResult {
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        onLifecycleEvent(activity, smsConsentReceiver, event)
    }
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    return LifecycleObserverDisposable(lifecycleOwner, lifecycleObserver)
}

private fun onLifecycleEvent(
    activity: HomeActivity,
    smsConsentReceiver: SmsConsentReceiver,
    event: Lifecycle.Event,
) {
    // The receiver is live only between resume and pause, and only broadcasts with
    // SMS_RETRIEVED_ACTION from senders holding SmsRetriever.SEND_PERMISSION reach it.
    when (event) {
        Lifecycle.Event.ON_RESUME -> {
            ContextCompat.registerReceiver(
                activity,
                smsConsentReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                2
            )
        }

        Lifecycle.Event.ON_PAUSE -> {
            // Pairs with the ON_RESUME registration, so each pause unregisters what the previous
            // resume registered.
            activity.unregisterReceiver(smsConsentReceiver)
        }

        else -> {}
    }

}

/**
 * Handles the consent prompt's answer: an accepted SMS replaces otpCode, while a refusal or
 * missing data leaves it unchanged and is only logged.
 */
private fun onSmsResult(
    otpCode: MutableState<String>,
    result: ActivityResult,
) {
    // For an SMS such as "Code 482913, expires in 5 min" the field becomes 482913; a text with no
    // standalone six-digit group, such as one whose digits run seven long, sets it to empty.
    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
        // Keep only the first standalone six-digit number of the consented SMS text
        otpCode.value = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            ?.let { Regex("(?<!\\d)\\d{6}(?!\\d)").find(it)?.value } ?: ""
    } else {
        Log.d("OtpScreen", "OtpScreen: Permission Denied")
    }
}

/**
 * Copies the typed value into otpCode; the filled flag is not used, and Confirm checks the length
 * instead.
 */
private fun onOtpValueChanged(
    otpCode: MutableState<String>,
    value: String,
    isEnabled: Boolean,
) {
    otpCode.value = value
}

/**
 * Starts a resend only once the countdown is at zero: loading is raised, then the request runs in
 * the screen's scope with the view model's URL, path, headers (null values sent as empty strings)
 * and transfer request. The outcome arrives through resendOtpStateFlow and is handled by the
 * resend effect in WalletOtpScreen.
 */
private fun CoroutineScope.onTimerFinished(
    remainingSeconds: State<Int>,
    loading: MutableState<Boolean>,
    retryViewModel: WalletOtpViewModel,
    viewModel: OtpWalletViewModel,
) {
    if (remainingSeconds.value == 0) {
        loading.value = true
        launch {
            retryViewModel.resendWalletOtp(
                viewModel.apiUrl,
                viewModel.resendOtpPath,
                viewModel.requestHeaders.mapValues { it.value.orEmpty() },
                viewModel.transferRequest
            )
        }
    }
}
