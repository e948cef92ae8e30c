/*
 * Wires each auth screen composable to navigation through a DestinationsNavigator. Every public
 * route wraps its screen in a Box padded by safeDrawingPadding, so content stays clear of system
 * bars and cutouts. The screen's callbacks are then mapped to private helpers that push the next
 * destination. Three screens end by handing PreAuthRouteDestination to navigateToRoute when the
 * user is logged in: OTP login, password login and phone verification. Two flows use NavOptions so
 * that returning does not land on a stale screen: registration to verification, and forgotten
 * password back to password login.
 */
package net.fendevik.v2.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.ForgotPasswordScreenRouteDestination
import net.fendevik.destinations.OtpLoginScreenRouteDestination
import net.fendevik.destinations.PasswordLoginScreenRouteDestination
import net.fendevik.destinations.PreAuthRouteDestination
import net.fendevik.destinations.RegisterScreenRouteDestination
import net.fendevik.destinations.VerifyPhoneNumberDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.extensions.navigateToRoute
import net.fendevik.feature.auth.presentation.ui.otplogin.OtpLoginScreen
import net.fendevik.feature.auth.presentation.ui.passwordlogin.PasswordLoginScreen
import net.fendevik.feature.auth.presentation.ui.preauth.PreAuthScreen
import net.fendevik.feature.auth.presentation.ui.register.RegisterScreen
import net.fendevik.feature.auth.presentation.ui.resetpassword.ForgotPasswordScreen
import net.fendevik.feature.auth.presentation.ui.verifyphonenumber.VerifyPhoneNumberScreen

/**
 * Runs once OTP login succeeds and passes PreAuthRouteDestination with true to the navigateToRoute
 * extension, which decides how the stack is unwound.
 */
private fun popBackFromOtpLogin(navigator: DestinationsNavigator) {
    navigator.navigateToRoute(PreAuthRouteDestination, true)
}

/**
 * Route for OTP login; the phone number and timer length come in as navigation arguments and go
 * straight to the screen.
 */
@Composable
fun OtpLoginScreenRoute(
    phoneNumber: String,
    otpTimeSeconds: Long,
    navigator: DestinationsNavigator
) {
    Box(
        modifier = Modifier.safeDrawingPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        OtpLoginScreen(
            phoneNumber,
            otpTimeSeconds,
            onLoggedIn = { popBackFromOtpLogin(navigator) }
        )
    }
}

@Composable
fun PasswordLoginScreenRoute(
    phoneNumber: String,
    countryCode: String,
    navigator: DestinationsNavigator
) {
    Box(
        modifier = Modifier.safeDrawingPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The forgot-password callback forwards the phone and country code the screen reports,
        // which can differ from the values this route was opened with.
        PasswordLoginScreen(
            phoneNumber, countryCode,
            onLoggedIn = { popBackFromPasswordLogin(navigator) },
            forgotPasswordRequested = { mPhoneNumber, mCountryCode ->
                navigateToPasswordLoginWithPhone(navigator, mPhoneNumber, mCountryCode)
            }
        )
    }
}

private fun popBackFromPasswordLogin(navigator: DestinationsNavigator) {
    navigator.navigateToRoute(PreAuthRouteDestination, true)
}

/**
 * Despite its name, this pushes the ForgotPassword destination with no pop options, so the
 * password login screen stays underneath it.
 */
private fun navigateToPasswordLoginWithPhone(
    navigator: DestinationsNavigator,
    mPhoneNumber: String,
    mCountryCode: String
) {
    navigator.navigate(
        ForgotPasswordScreenRouteDestination.buildRoute(
            mPhoneNumber,
            mCountryCode
        )
    )
}

@Composable
fun PreAuthRoute(
    navigator: DestinationsNavigator,
    model: PreAuthViewModel = hiltViewModel()
) {
    Box(
        modifier = Modifier.safeDrawingPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // OTP choice opens OtpLogin, password choice opens PasswordLogin, and register opens
        // Register; each is pushed on top of PreAuth.
        PreAuthScreen(
            loginOtp = { phoneNumber, otpTimeSeconds ->
                navigateToOtpLogin(navigator, phoneNumber, otpTimeSeconds)
            },
            loginPassword = { phoneNumber, countryCode ->
                navigateToResetPasswordFlow(navigator, phoneNumber, countryCode)
            },
            onRegisterClicked = { navigateToLogin(navigator) }
        )
    }
}

private fun navigateToOtpLogin(
    navigator: DestinationsNavigator,
    phoneNumber: String,
    otpTimeSeconds: Long
) {
    navigator.navigate(
        OtpLoginScreenRouteDestination.buildRoute(
            phoneNumber,
            otpTimeSeconds
        )
    )
}

/**
 * Pushes the PasswordLogin route built with createRoute from the phone and country code chosen on
 * PreAuth.
 */
private fun navigateToResetPasswordFlow(
    navigator: DestinationsNavigator,
    phoneNumber: String, countryCode: String
) {
    navigator.navigate(
        PasswordLoginScreenRouteDestination
            .createRoute(phoneNumber, countryCode)
    )
}

/**
 * Opens the Register screen with no arguments.
 */
private fun navigateToLogin(navigator: DestinationsNavigator) {
    navigator.navigate(RegisterScreenRouteDestination)
}

@Composable
fun RegisterScreenRoute(
    navigator: DestinationsNavigator,
    model: PrivacyPolicyViewModel = hiltViewModel()
) {
    // The hiltViewModel-supplied PrivacyPolicyViewModel is used only when the terms link is
    // tapped.
    Box(modifier = Modifier.safeDrawingPadding(), contentAlignment = Alignment.TopStart) {
        RegisterScreen(
            onRegister = { phoneNumber, password, otpTimeSeconds ->
                navigateToVerifyPhone(navigator, phoneNumber, password, otpTimeSeconds)
            },
            onTermsAndConditionsClicked = { title, url ->
                navigateToWebView(navigator, model, title, url)
            }
        )
    }
}

private fun navigateToVerifyPhone(
    navigator: DestinationsNavigator,
    phoneNumber: String, password:
    String, otpTimeSeconds: Long
) {
    // Pops up to and including Register before pushing verification. For example, the stack
    // PreAuth, Register becomes PreAuth, VerifyPhoneNumber, so Back from verification skips the
    // filled-in Register form.
    navigator.navigate(
        VerifyPhoneNumberDestination.buildRoute(phoneNumber, password, otpTimeSeconds)
    ) {
        navigateToLoginPopUp()
    }
}

/**
 * Targets Register by its route string; the inclusive flag is set in popUpToInclusive below.
 */
private fun NavOptionsBuilder.navigateToLoginPopUp() {
    popUpTo(RegisterScreenRouteDestination.route) {
        popUpToInclusive()
    }
}

/**
 * With inclusive true the popUpTo target itself is removed, not only the screens above it.
 */
private fun PopUpToBuilder.popUpToInclusive() {
    inclusive = true
}

private fun navigateToWebView(
    navigator: DestinationsNavigator,
    model: PrivacyPolicyViewModel,
    title: String,
    url: String
) {
    // The WebView destination gets the tapped title plus whatever getPrivacyPolicy returns on the
    // model, read at the moment of the tap.
    navigator.navigate(WebViewScreenDestination(title, model.getPrivacyPolicy()))
}

@Composable
fun VerifyPhoneNumberScreenRoute(
    phoneNumber: String,
    password: String,
    userId: Long,
    navigator: DestinationsNavigator
) {
    Box(modifier = Modifier.safeDrawingPadding(), contentAlignment = Alignment.TopStart) {
        VerifyPhoneNumberScreen(
            onLoggedIn = { popBackFromVerifyPhone(navigator) }
        )
    }
}

/**
 * Same exit as the login routes: PreAuthRouteDestination with true goes to navigateToRoute.
 */
private fun popBackFromVerifyPhone(navigator: DestinationsNavigator) {
    navigator.navigateToRoute(PreAuthRouteDestination, true)
}

@Composable
fun ForgotPasswordScreenRoute(
    phoneNumber: String,
    countryCode: String,
    navigator: DestinationsNavigator
) {
    Box(modifier = Modifier.safeDrawingPadding(), contentAlignment = Alignment.TopStart) {
        // On a completed reset, the screen reports the phone and country code to log in with next.
        ForgotPasswordScreen(
            phoneNumber, countryCode,
            onPasswordReseted = { mPhoneNumber, mCountryCode ->
                navigateToForgotPassword(navigator, mPhoneNumber, mCountryCode)
            }
        )
    }
}

private fun navigateToForgotPassword(
    navigator: DestinationsNavigator,
    mPhoneNumber: String,
    mCountryCode: String
) {
    // Clears the old password login before reopening it. For example, PreAuth, PasswordLogin,
    // ForgotPassword becomes PreAuth, PasswordLogin, and the new PasswordLogin carries the reset
    // phone and country code.
    navigator.navigate(PasswordLoginScreenRouteDestination.createRoute(mPhoneNumber, mCountryCode)) {
        navigateToForgotPasswordPopUp()
    }
}

/**
 * Pops to the PasswordLogin route pattern, not to the ForgotPassword screen, so both screens of
 * the old attempt are removed.
 */
private fun NavOptionsBuilder.navigateToForgotPasswordPopUp() {
    popUpTo(PasswordLoginScreenRouteDestination.route) {
        forgotPasswordPopUpToInclusive()
    }
}

private fun PopUpToBuilder.forgotPasswordPopUpToInclusive() {
    inclusive = true
}
