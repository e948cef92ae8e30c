/*
 * Draws the login screen as a scrollable column inside a country picker bottom sheet, sends every
 * user action to LoginViewModel through handleEvent, and redraws from two state holders: the form
 * state (number, dial code, field error) and the pre-auth state (loading, error, OTP response,
 * lock flag). When FeatureFlags.isOtpLoginEnabled is true, submitting only sends an event.
 * Navigation then waits for an otpLoginResponse, which picks the OTP or password screen before the
 * pre-auth state is reset. Otherwise the screen goes straight to the password screen. Errors
 * appear as a toast, and a locked account opens a dialog that offers a call.
 */
package net.fendevik.login.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solsano.countrycodepicker.ui.components.CountriesBottomSheet
import com.solsano.countrycodepicker.ui.components.CountryCodePicker
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.OtpScreenDestination
import net.fendevik.destinations.PasswordScreenDestination
import net.fendevik.destinations.SignUpScreenDestination
import net.fendevik.extensions.arabicToLatinDigits
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

/**
 * Start destination of the root navigation graph; Hilt supplies the view model unless a caller
 * passes one.
 */
@Composable
@RootNavGraph(start = true)
@Destination
fun LoginScreen(
    navigator: DestinationsNavigator,
    model: LoginViewModel = hiltViewModel()
) {
    // Kept as the State object rather than delegated, so the click lambdas read .value when
    // clicked and see the form as handleEvent left it.
    val loginUiState = model.formStateFlow
    val loginState by model.preAuthStateFlow
    // Keyed on accountIsLocked, so a new lock value recreates this local flag; closing the dialog
    // clears both the flag and the field on loginState.
    val isMobileNumberError = remember(loginState.accountIsLocked) {
        mutableStateOf(loginState.accountIsLocked)
    }
    // With skipHalfExpanded the sheet moves straight between hidden and fully expanded.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
    var isLoading by remember { mutableStateOf(false) }
    val cKeyboard = LocalSoftwareKeyboardController.current
    val localFocusManager = LocalFocusManager.current
    // The cast throws if the provided activity is not a HomeActivity; the activity is needed for
    // toasts, error text and starting the dialer.
    val cActivity = LocalHomeActivity.current as HomeActivity
    val cFocusRequester = remember { FocusRequester() }
    // ISO code of the chosen country, kept only on this screen and upper-cased when handed to the
    // password screen; empty until the picker reports a selection.
    var cCountryCodeISO by remember { mutableStateOf("") }

    // The sheet wraps the whole screen and passes the selected country into this lambda as it.
    CountriesBottomSheet(modalBottomSheetState) {
        // Keyed on the country, so the ISO code is stored and the dial code event sent once per
        // new selection, not on every recomposition.
        LaunchedEffect(it) {
            cCountryCodeISO = it.code
            model.handleEvent(LoginEvent.CountryCodeChanged(it.dialCode))
        }

        // Tapping empty space clears focus and hides the keyboard, with no ripple because
        // indication is null; imePadding keeps the content above the keyboard.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .focusRequester(cFocusRequester)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        clearFocus(cKeyboard, cFocusRequester, localFocusManager)
                    }
                ),
            contentPadding = PaddingValues(top = 80.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item(content = LoginScreenComposables.logoLambda)
            item(content = LoginScreenComposables.titleLambda)
            item {
                Row {
                    CountryCodePicker(
                        it,
                        modalBottomSheetState,
                        PaddingValues(start = 20.dp, top = 5.dp, end = 5.dp)
                    )

                    // Input goes through arabicToLatinDigits before the event is sent, and the
                    // field's API error is turned into display text with the activity as context.
                    CustomTextField(
                        onValueChange = {
                            model.handleEvent(LoginEvent.MobileNumberChanged(it.arabicToLatinDigits()))
                        },
                        contentPadding = PaddingValues(
                            top = 5.dp,
                            end = 20.dp,
                            bottom = 5.dp
                        ),
                        placeholder = stringResource(R.string.mobile_number),
                        text = loginUiState.value.mobileNumber,
                        error = toErrorMessage(
                            context = cActivity,
                            apiError = loginUiState.value.mobileNumberError
                        ),
                        onDone = { clearFocus(cKeyboard, cFocusRequester, localFocusManager) },
                        focusRequester = cFocusRequester,
                        isPhone = true,
                    )
                }
            }
            item {
                Spacer(modifier = Modifier.height(14.dp))
                // Clears focus first, then follows one of two flows chosen by
                // FeatureFlags.isOtpLoginEnabled.
                PrimaryButton(
                    title = stringResource(R.string.login),
                    focusRequester = cFocusRequester,
                    onClick = {
                        clearFocus(cKeyboard, cFocusRequester, localFocusManager)
                        if (FeatureFlags.isOtpLoginEnabled) {
                            // OTP flow: nothing navigates here; the screen moves on once
                            // preAuthStateFlow delivers an otpLoginResponse.
                            model.handleEvent(LoginEvent.SubmitLogin)
                        } else {
                            model.handleEvent(LoginEvent.SubmitPasswordLogin())
                            // Navigates only if the form holds no mobile number error after the
                            // submit event.
                            if (loginUiState.value.mobileNumberError == null) {
                                // Full number is the dial code plus the national number with one
                                // leading zero dropped, e.g. "+44" and "07123" give "+447123";
                                // removePrefix removes a single "0" only.
                                val countryWithMobileNumber =
                                    loginUiState.value.countryCode + loginUiState.value.mobileNumber.removePrefix("0") // including country code
                                val countryIso = cCountryCodeISO.uppercase()
                                navigator.navigate(
                                    PasswordScreenDestination(
                                        mobile = countryWithMobileNumber,
                                        countryCode = countryIso
                                    )
                                )
                            }
                        }

                    }
                )
            }
            item {
                Spacer(modifier = Modifier.height(14.dp))
                // Sign-up skips the view model and navigates directly.
                SecondaryButton(
                    title = stringResource(R.string.sign_up),
                    focusRequester = cFocusRequester,
                    onClick = {
                        clearFocus(cKeyboard, cFocusRequester, localFocusManager)
                        navigator.navigate(SignUpScreenDestination)
                    }
                )
            }
        }
    }

    // Overlay shown while the pre-auth request runs.
    if (loginState.isLoading) {
        FullScreenLoading()
    }
    // The error is toasted once and then set to null on the state object, so later recompositions
    // do not show it again.
    loginState.error?.let { error ->
        cActivity.showMotionToast(
            message = error.getErrorMessage(),
            isSuccess = false,
        )
        loginState.error = null
    }
    // response.otp chooses OTP verification or password entry; both routes build the number the
    // same way as the password flow above.
    loginState.otpLoginResponse?.let { response ->
        if (response.otp) {
            navigator.navigate(
                OtpScreenDestination.buildRoute(
                    mobileNumber = loginUiState.value.countryCode + loginUiState.value.mobileNumber.removePrefix(
                        "0"
                    ),
                    otpExpirationPeriod = response.otpExpirationPeriod,
                )
            )
            // Resetting consumes the response, so a later recomposition does not navigate a second
            // time.
            model.resetPreAuthState()
        } else {
            val phone = loginUiState.value.countryCode + loginUiState.value.mobileNumber.removePrefix("0")
            navigator.navigate(
                PasswordScreenDestination(
                    mobile = phone,
                    countryCode = cCountryCodeISO.uppercase(),
                )
            )
            model.resetPreAuthState()
        }
    }
    // ACTION_DIAL opens the dialer with the support number filled in but does not place the call.
    if (isMobileNumberError.value) {
        CustomAlertDialog(
            onConfirm = {
                cActivity.startActivity(
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15550100100"))
                )

                isMobileNumberError.value = false
                loginState.accountIsLocked = false
            },
            onDismiss = {
                isMobileNumberError.value = false
                loginState.accountIsLocked = false
            },
            text = stringResource(R.string.account_locked_message),
            confirmLabel = stringResource(R.string.call_us),
            title = stringResource(R.string.account_locked_title)
        )
    }
    // Overlay driven by this screen's own isLoading flag, separate from loginState.isLoading.
    if (isLoading) {
        FullScreenLoading()
    }
}
