/*
 * Renders the one-time-code check screen and fills in the code from an incoming SMS once the user
 * agrees to share it. On first composition the navigation arguments go to OtpViewModel as OtpEvent
 * values, and startSmsRetriever starts the SMS consent listener. While the screen is resumed, an
 * SmsConsentReceiver is registered. Its broadcast launches the consent activity through
 * resultLauncher, whose callback sends the SMS digits to the view model as OtpCodeChanged. Typing,
 * resend and verify taps also reach the view model as events. The screen answers the view model's
 * state fields with a countdown or resend link, a loading overlay, toasts and navigation.
 */
package net.fendevik.otp.presentation

import android.app.Activity
import android.content.IntentFilter
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.navigateWithFlags
import net.fendevik.core.validation.auth.AuthErrorMessages
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

/**
 * mobileNumber and expirationPeriod come in as navigation arguments and are passed to the view
 * model once; model defaults to the instance supplied by Hilt.
 */
@Composable
@Destination
fun OtpScreen(
    navigator: DestinationsNavigator,
    mobileNumber: String,
    expirationPeriod: Int,
    model: OtpViewModel = hiltViewModel()
) {
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    // The cast to HomeActivity is needed for clearSessionData and showMotionToast below; the same
    // reference is the Context for receiver registration and the Activity for the SMS client.
    val context = LocalHomeActivity.current as HomeActivity
    val lifeCycleOwner = LocalLifecycleOwner.current

    val requester: FocusRequester = remember { FocusRequester() }
    val focusManager: FocusManager = LocalFocusManager.current

    // Until the flow emits, 300 is shown; a null emission counts as 0, which swaps the timer for
    // the resend link.
    val countDownVal = model.countDownFlow.collectAsState(initial = 300).value ?: 0

    // The names are crossed: formState reads model.state (mobile number, OTP code, input error)
    // and state reads model.formState (loading, success and error of the check).
    val formState by remember { model.state }
    // Tracks the resend request separately, so its loading, failure and error are handled apart
    // from the check itself.
    val resendOtpState by model.resendState
    val state by remember { model.formState }

    val resultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // Only an OK result that has data reaches here, and the consent activity puts the SMS
            // body under EXTRA_SMS_MESSAGE; for a message "Code: 48 21" the filter leaves "4821",
            // and a missing body gives an empty code.
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // Keep only the digits of the received SMS as the OTP code
            model.onEvent(OtpEvent.OtpCodeChanged(message?.filter { Character.isDigit(it) } ?: ""))
        } else {
            // Any other result, such as the user declining consent, is only logged and leaves the
            // code field as it was.
            Log.d("OtpScreen", "OtpScreen: Permission Denied")
        }
    }

    // The observer below captures the instance from the composition in which the effect started,
    // so registering and unregistering act on the same object.
    val smsBroadcastReceiver = SmsConsentReceiver(resultLauncher)

    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old one is
    // removed through the returned LifecycleDisposable.
    DisposableEffect(lifeCycleOwner) {
        // Listen for the SMS consent broadcast only while the screen is resumed
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Requiring SmsRetriever.SEND_PERMISSION limits senders to holders of that
                    // permission, and the receiver is exported because the broadcast comes from
                    // another process.
                    ContextCompat.registerReceiver(
                        context,
                        smsBroadcastReceiver,
                        IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                        SmsRetriever.SEND_PERMISSION,
                        null,
                        ContextCompat.RECEIVER_EXPORTED
                    )
                }

                Lifecycle.Event.ON_PAUSE -> {
                    // Pairs with the registration on resume, so repeated resume and pause cycles
                    // never leave the receiver registered twice.
                    context.unregisterReceiver(smsBroadcastReceiver)
                }

                else -> {}
            }
        }
        lifeCycleOwner.lifecycle.addObserver(observer)
        LifecycleDisposable(lifeCycleOwner, observer)
    }

    // Runs once when the screen enters composition: the view model gets the number and expiry
    // before the SMS listener starts.
    LaunchedEffect(Unit) {
        model.onEvent(OtpEvent.ReceivedMobileNumber(mobileNumber))
        model.onEvent(OtpEvent.ReceivedOtpExpirationPeriod(expirationPeriod))
        startSmsRetriever(context)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo drawable depends on the feature flag; size and padding stay the same.
        Image(
            painter = painterResource(id = if (FeatureFlags.isRemoteFeature09) R.drawable.fendevik_logo_latest else R.drawable.bg_top),
            contentDescription = stringResource(id = R.string.app_logo),
            modifier = Modifier
                .padding(top = 65.dp)
                .width(155.dp)
                .height(70.dp),
        )

        Text(
            text = stringResource(id = R.string.verify),
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxWidth(),
            color = ThemeColors.surfaceDark,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )

        Text(
            text = stringResource(id = R.string.otp_sent_to, "+${formState.mobileNumber}"),
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth(),
            color = ThemeColors.surfaceDark,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
        )

        // Once the countdown reaches 0 the timer text is replaced by a tappable resend link.
        if (countDownVal == 0) {
            Text(
                text = stringResource(id = R.string.resend_otp),
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp, top = 16.dp)
                    .clickable {
                        model.onEvent(OtpEvent.ResendClicked)
                    },
                color = ThemeColors.onPrimary,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        } else {
            // Remaining time shown as mm:ss
            val sec = countDownVal / 60
            // Worked example: countDownVal 125 gives sec 2 and sec2 5, so the text is "02:05"; for
            // 130, sec2 is 10 and no extra zero is added, giving "02:10".
            val sec2 = countDownVal - sec * 60
            val res = buildString {
                clear()
                append(
                    if (sec2 >= 10) {
                        "0${sec}:${sec2}"
                    } else {
                        "0${sec}:0${sec2}"
                    }
                )
            }
            Text(
                text = res,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                color = ThemeColors.textMuted,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The message for the mobile-number error takes priority; only when it maps to null is the
        // check error from state shown.
        CustomTextField(
            placeholder = stringResource(id = R.string.otp_code),
            text = formState.otpCode,
            error = AuthErrorMessages.toErrorMessage(
                context,
                formState.mobileNumberError
            ) ?: state.error?.getErrorMessage(),
            focusRequester = requester,
            requestFocus = true,
            onValueChange = { model.onEvent(OtpEvent.OtpCodeChanged(it)) },
            singleLine = true,
            textStyle = TextStyle(
                color = ThemeColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            ),
            contentAlignment = Alignment.Center,
        )

        Spacer(modifier = Modifier.height(35.dp))

        // Focus is cleared and the keyboard hidden before the check starts, so the loading overlay
        // is not covered by the keyboard.
        PrimaryButton(
            title = stringResource(id = R.string.verify),
            onClick = {
                clearFocus(keyboardController, requester, focusManager)
                model.onEvent(OtpEvent.LoginClicked)
            },
        )
    }

    // Compared with true because isSuccessful is nullable; null means no result yet.
    if (state.isSuccessful == true) {
        // Read here because stringResource is composable and cannot be called inside the
        // LaunchedEffect coroutine.
        val successMessage = stringResource(id = R.string.otp_success_message)
        LaunchedEffect(Unit) {
            navigator.navigateWithFlags()

            context.clearSessionData()

            context.showMotionToast(
                message = successMessage,
            )
        }
    }

    // The overlay shows while either the resend or the check request is loading.
    if (resendOtpState.isLoading == true || state.isLoading == true) {
        FullScreenLoading()
    }

    // Only an explicit false triggers this, so an unfinished resend (null) does not show the
    // failure toast.
    if (resendOtpState.isSuccessful == false) {
        val failedMessage = stringResource(id = R.string.resend_otp_failed)
        LaunchedEffect(Unit) {
            context.showMotionToast(
                message = failedMessage,
                isSuccess = false,
            )

            // After a failed resend, the toast is shown first and then the screen navigates away.
            navigator.navigateWithFlags()
        }
    }

    // The error is shown as a failure toast and then set to null, so the next recomposition does
    // not show it again.
    resendOtpState.error?.apply {
        context.showMotionToast(
            message = this.getErrorMessage(),
            isSuccess = false,
        )
        resendOtpState.error = null
    }

    startSmsRetriever(context)
}

/**
 * Starts the SMS consent listener for the given activity; matching messages later arrive as the
 * SMS_RETRIEVED_ACTION broadcast handled by SmsConsentReceiver.
 */
fun startSmsRetriever(activity: Activity) {
    val client = SmsRetriever.getClient(activity)
    // A null sender number means messages from any sender are accepted.
    val task = client.startSmsUserConsent(null)

    // The result is only logged; a failed start does not change the screen state.
    task.addOnCompleteListener {
        if (it.isSuccessful) {
            Log.d("OtpScreen", "initAutoFill: listening...")
        } else
            Log.d("OtpScreen", "initAutoFill: failed.")
    }
}
