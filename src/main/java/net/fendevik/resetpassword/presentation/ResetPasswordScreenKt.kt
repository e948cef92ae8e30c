/*
 * Drives the reset-password form. On first composition it asks the view model to send an SMS code
 * to the phone number in the arguments. It then copies the model's countdown flow into local
 * state, which decides whether a resend link or the remaining seconds are shown. The code and new
 * password live only in this composable until the button passes them, with the phone number, to
 * the model's resetPassword. The model's two request states drive a full-screen loader and
 * one-shot toasts, and each result or error is set back to null once handled.
 */
package net.fendevik.resetpassword.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.collectLatest
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.currentFontFamily as MainFontFamily
import net.fendevik.core.util.navigateToLogin
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.resetpassword.domain.model.ResetPasswordArgs

@Composable
fun ResetPasswordScreen(
    resetPasswordArgs: ResetPasswordArgs,
    navigator: DestinationsNavigator,
    model: ResetPasswordViewModel = hiltViewModel(),
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // The cast throws ClassCastException if the composition local holds anything other than a
    // HomeActivity.
    val activity = LocalHomeActivity.current as HomeActivity
    // Starts at 60 and is shown only while canResend is false, until the first countdown emission
    // overwrites it.
    var countdownSeconds by remember { mutableStateOf(60) }
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // False at start, so the resend link stays hidden until the countdown flow emits 0.
    var canResend by remember { mutableStateOf(false) }

    val forgetState by model.forgetPasswordState
    val passwordState by model.resetPasswordState
    val formState by model.resetErrorState

    // Keyed on Unit, so this runs once when the screen enters composition, not on every
    // recomposition. The code request is issued before collection starts.
    LaunchedEffect(key1 = Unit, block = {
        with(resetPasswordArgs) {
            model.sendSMSCode(countryCode, mobileNumber)
        }
        model.countDownFlow.collectLatest {
            // For example, an emission of 5 sets canResend false and displays "5", while an
            // emission of 0 sets it true and swaps the number for the resend link.
            canResend = (it == 0)
            countdownSeconds = it
        }
    })

    // Drops focus and empties both fields so an old code is not submitted with a new request. It
    // does not reset the countdown itself: the link stays visible until countDownFlow emits a
    // nonzero value.
    fun resendCode() {
        keyboardController.clearFocus(
            focusRequester,
            focusManager,
        )
        code = ""
        password = ""
        with(resetPasswordArgs) {
            model.sendSMSCode(countryCode, mobileNumber)
        }
    }

    // Tapping anywhere outside the fields hides the keyboard and clears focus.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                keyboardController.clearFocus(
                    focusRequester,
                    focusManager,
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo resource is picked from the feature flag each time this composes.
        Image(
            painter = painterResource(
                id = if (FeatureFlags.isNewBrandingEnabled) R.drawable.logo_new else R.drawable.logo,
            ),
            contentDescription = "Acme logo",
            modifier = Modifier
                .size(125.dp)
                .padding(top = 80.dp),
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(
                id = R.string.reset_password,
            ),
            fontSize = 14.sp,
            fontFamily = MainFontFamily,
        )
        Spacer(modifier = Modifier.height(15.dp))
        if (canResend) {
            Text(
                text = stringResource(
                    id = R.string.resend_code,
                ),
                modifier = Modifier.clickable(onClick = ::resendCode),
                color = AppColors.primaryColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = MainFontFamily,
                textAlign = TextAlign.Center,
            )
        } else {
            Text(
                text = countdownSeconds.toString(),
                color = AppColors.textGray(),
                fontSize = 14.sp,
                fontFamily = MainFontFamily,
            )
        }
        Spacer(modifier = Modifier.height(15.dp))

        // Both fields and the Column share one focusRequester. Only this field asks for focus on
        // entry. Its error text is built from the model's resetErrorState through the activity.
        CustomTextField(
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(id = R.string.verification_code),
            text = code,
            error = toErrorMessage(activity, formState.smsCodeSubError),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
            focusRequester = focusRequester,
            isPhone = true,
            onValueChange = { code = it },
            onDone = {
                keyboardController.clearFocus(
                    focusRequester,
                    focusManager,
                )
            },
            requestFocus = true,
        )

        CustomTextField(
            isPassword = true,
            placeholder = stringResource(id = R.string.new_password),
            text = password,
            error = toErrorMessage(activity, formState.passwordSubError),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
            focusRequester = focusRequester,
            onValueChange = { password = it },
            onDone = {
                keyboardController.clearFocus(
                    focusRequester,
                    focusManager,
                )
            },
        )
        Spacer(modifier = Modifier.height(14.dp))
        // Sends the current text values as they are. Note the order: password comes before code.
        // Field errors come back through formState.
        PrimaryButton(stringResource(id = R.string.reset_password)) {
            model.resetPassword(
                resetPasswordArgs.countryCode,
                resetPasswordArgs.mobileNumber,
                password,
                code,
            )
        }
    }

    // Shown while either the send-code request or the reset request is loading.
    if (forgetState.isLoading || passwordState.isLoading) {
        FullScreenLoading()
    }

    // Results and errors are one-shot: each is shown once and then cleared.
    val forgetResult = forgetState.isSuccessful
    // isSuccessful has three states: null means there is nothing to report, false shows a failure
    // toast, and true shows no toast for a sent code.
    if (forgetResult != null) {
        if (!forgetResult) {
            activity.showMotionToast(
                message = stringResource(id = R.string.send_code_failed),
                isSuccess = false,
            )
        }
        // Writing null here is what stops the same result from being handled again on the next
        // recomposition.
        forgetState.isSuccessful = null
    }
    if (forgetState.error != null) {
        // The message text comes from the error's own getErrorMessage, and clearing the error
        // afterwards makes this toast a one-time event.
        activity.showMotionToast(message = forgetState.error!!.getErrorMessage(), isSuccess = false)
        forgetState.error = null
    }
    if (passwordState.error != null) {
        activity.showMotionToast(message = passwordState.error!!.getErrorMessage(), isSuccess = false)
        passwordState.error = null
    }
    val resetResult = passwordState.isSuccessful
    if (resetResult != null) {
        // On success the screen navigates to login, then clears session data, then shows the
        // success toast.
        if (resetResult) {
            navigator.navigateToLogin()
            activity.clearSessionData()
            activity.showMotionToast(message = stringResource(id = R.string.password_reset_success))
        } else {
            activity.showMotionToast(
                message = stringResource(id = R.string.reset_password_failed),
                isSuccess = false,
            )
        }
        // Cleared so that the navigation, session clearing and toast each happen once per result.
        passwordState.isSuccessful = null
    }
}
