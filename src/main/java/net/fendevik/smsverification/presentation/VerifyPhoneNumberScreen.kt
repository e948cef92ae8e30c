/*
 * Shows a screen that asks for an SMS verification code for the phone number given in the
 * navigation arguments. On first composition it asks the view model to send a code, then collects
 * a countdown and shows the remaining count until it reaches zero, when a resend link takes its
 * place. The typed code lives in local state, and the verify button passes it to the view model
 * with the user id, mobile number and password. The view model reports back through two state
 * objects, one for sending and one for verifying; during composition the screen shows toasts or
 * navigates from them, then sets their fields back to null.
 */
package net.fendevik.smsverification.presentation

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.navigateBack
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.smsverification.domain.model.VerifyPhoneNumberArgs
import net.fendevik.smsverification.presentation.state.GeneralVerificationState
import kotlinx.coroutines.flow.collect

/**
 * The destination's navArgsDelegate fills verifyPhoneNumberArgs. Sending a code needs only userId,
 * while verifying also needs mobileNumber and password.
 */
@SuppressLint("UnrememberedMutableState")
@Destination(
    navArgsDelegate = VerifyPhoneNumberArgs::class,
)
@Composable
fun VerifyPhoneNumberScreen(
    navigator: DestinationsNavigator,
    verifyPhoneNumberArgs: VerifyPhoneNumberArgs,
    model: VerifyPhoneNumberViewModel = hiltViewModel()
) {
    // The focus manager, keyboard controller and focus requester are passed to the text field, and
    // clearFocus uses them when the keyboard's Done action fires.
    val currentFocus = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    // The cast throws if the provided activity is not a HomeActivity. The screen needs one to show
    // toasts and clear session data.
    val activity = LocalHomeActivity.current as HomeActivity
    // This holds the typed code. It decides whether the verify button is enabled, and it is
    // emptied on resend.
    val passCodeText = remember { mutableStateOf("") }
    val countDownText = remember { mutableStateOf("") }
    // This flag chooses between the countdown text and the resend link below.
    val isCountDownZero = remember { mutableStateOf(false) }


    // These are delegated reads of the view model's states, so the screen recomposes when either
    // state object is replaced.
    val pinVerifyResponseState: GeneralVerificationState by model.verifyState
    val sendVerifyState: GeneralVerificationState by model.sendState

    // Keyed on Unit, so this runs once each time the screen enters composition and is cancelled
    // when it leaves. The send comes first because collect suspends for as long as the countdown
    // flow keeps running.
    LaunchedEffect(Unit) {

        model.sendPassCode(verifyPhoneNumberArgs.userId)

        model.countDownFlow.collect {
            // Emitting 5 shows "5". Emitting 0 sets the flag, so the link replaces the text and
            // the "0" is never shown.
            isCountDownZero.value = it == 0
            countDownText.value = it.toString()
        }

    }



    /// main View
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {


        // The feature flag picks which of the two logo drawables is shown.
        Image(
            painter = painterResource(if (FeatureFlags.isRemoteFeature09) R.drawable.app_logo_new else R.drawable.app_logo),
            modifier = Modifier
                .padding(top = 65.dp)
                .width(155.dp)
                .height(70.dp),
            contentDescription = stringResource(id = R.string.app_logo_description),

            )
        Text(
            text = stringResource(
                id = R.string.verify,
            ),
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,

            )
        // A "+" is put in front of the mobile number before it goes into the sent-code message.
        Text(
            text = stringResource(
                id = R.string.verification_code_sent_message,
                "+" + verifyPhoneNumberArgs.mobileNumber
            ),
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = ThemeColors.surfaceDark,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,

            )

        // The link appears only after the countdown has emitted 0.
        if (isCountDownZero.value)
            Text(
                text = stringResource(id = R.string.resend_code),
                modifier = Modifier
                    .padding(start = 10.dp, top = 16.dp, end = 10.dp)
                    .clickable { resendCode(passCodeText, model, verifyPhoneNumberArgs) },
                textAlign = TextAlign.Center,
                color = ThemeColors.linkColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,

                )
        else Text(
            text = countDownText.value,
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = ThemeColors.textMuted,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,

            )



        // Text Field For OTP
        CustomTextField(
            modifier = Modifier
                .fillMaxWidth(),
            text = passCodeText.value,
            onValueChange = { updateText(passCodeText, it) },
            onDone = { focusInput(keyboard, focusRequester, currentFocus) },
            focusRequester = focusRequester,
            contentPadding = PaddingValues(20.dp, 20.dp, 20.dp, 20.dp),
            singleLine = true,
            maxLength = 6,
            isPhone = true
        )

        // Button For OTP
        PrimaryButton(
            title = stringResource(id = R.string.verify),
            onClick = {
                submitVerification(model, passCodeText, verifyPhoneNumberArgs)
            },
            enabled = passCodeText.value.isNotEmpty()
        )


        // isSuccessful has three states. Null means nothing to report, false shows a failure
        // toast, and true shows nothing.
        if (sendVerifyState.isSuccessful != null) {
            if (sendVerifyState.isSuccessful == false)
                activity.showMotionToast(
                    message = stringResource(id = R.string.send_code_failed),
                    isSuccess = false
                )

            // Resetting to null during composition stops the same result from showing another
            // toast on later recompositions, unless the view model sets it again.
            sendVerifyState.isSuccessful = null
        }

        // The error text is shown exactly as the view model gave it. The non-null check above is
        // what makes the !! hold.
        if (sendVerifyState.error != null) {
            activity.showMotionToast(message = sendVerifyState.error!!, isSuccess = false)
            sendVerifyState.error = null
        }


        // A true result navigates back, then session data is cleared; a false one shows an error.
        // The field is reset for any non-null result.
        if (pinVerifyResponseState.isSuccessful != null) {
            if (pinVerifyResponseState.isSuccessful == true) {
                navigator.navigateBack()
                activity.clearSessionData()
            } else activity.showMotionToast(
                message = stringResource(id = R.string.invalid_code_error),
                isSuccess = false
            )
            pinVerifyResponseState.isSuccessful = null

        }

        // Verify errors are handled apart from isSuccessful, so one pass can show both an error
        // toast and a result.
        if (pinVerifyResponseState.error != null) {
            activity.showMotionToast(message = pinVerifyResponseState.error!!, isSuccess = false)
            pinVerifyResponseState.error = null

        }

    }
    // The overlay is placed after the Column so it draws on top of it. It follows only the verify
    // state's loading flag, not the send state's.
    if (pinVerifyResponseState.isLoading) {
        FullScreenLoading()
    }
}


/**
 * Called from the keyboard's Done action. It only passes the three focus objects on to clearFocus.
 */
private fun focusInput(
    keyboard: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    currentFocus: FocusManager
) {
    clearFocus(keyboard, focusRequester, currentFocus)
}

/**
 * Reads the code at the moment of the click, so the latest value typed into the field is sent.
 */
private fun submitVerification(
    model: VerifyPhoneNumberViewModel,
    passCodeText: State<String>,
    it: VerifyPhoneNumberArgs
) {
    model.verifySMSCode(passCodeText.value, it.userId, it.mobileNumber, it.password)
}

/**
 * Empties the field before asking for a new code, so a code typed for the old send is not
 * submitted. The resend goes through startSendPassCode, not the sendPassCode used at launch.
 */
private fun resendCode(
    passCodeText: MutableState<String>,
    model: VerifyPhoneNumberViewModel,
    it: VerifyPhoneNumberArgs
) {
    passCodeText.value = ""
    model.startSendPassCode(it.userId)
}

/**
 * Stores every edit unchanged. The six-character limit is the maxLength passed to the text field.
 */
private fun updateText(it: MutableState<String>, value: String) {
    it.value = value
}
