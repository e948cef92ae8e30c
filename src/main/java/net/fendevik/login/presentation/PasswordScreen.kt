/*
 * Renders the password step of sign-in as a scrolling column with a logo, a heading, a masked
 * password field, a login button and a forgot-password button. Typing and the login tap are sent
 * to LoginViewModel as events. The screen then reacts to the view model's login state: it shows a
 * full-screen loader, a failure toast, a success toast followed by leaving the login flow, or a
 * locked-account dialog. The mobile argument goes into the sign-in event, and mobile and
 * countryCode go into the reset-password route. One FocusRequester is shared by the list, the
 * field and both buttons, so any of them can clear focus and hide the keyboard.
 */
package net.fendevik.login.presentation

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.validation.auth.validatePassword
import net.fendevik.destinations.LoginScreenDestination
import net.fendevik.destinations.ResetPasswordScreenDestination
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.myaccount.presentation.onClickDoNotShowKeyboardOnEmptySpace
import net.fendevik.resetpassword.domain.model.ResetPasswordArgs

@OptIn(ExperimentalMaterial3Api::class)
@Destination<RootGraph>
@Composable
fun PasswordScreen(
    mobile: String,
    countryCode: String,
    navigator: DestinationsNavigator,
    loginViewModel: LoginViewModel = hiltViewModel()
) {
    // Two state holders are read: uiState feeds the form (password text and its validation
    // result), while loginUiState feeds request outcomes (loading, error, logged in, locked).
    val loginState = loginViewModel.uiState
    val uiState = loginViewModel.loginUiState
    // Local copy of the locked flag, recreated whenever the view model's flag changes value. For
    // example, when the flag goes from false to true, the key changes and isAccountLock starts as
    // true, so the dialog shows. The dialog callbacks set both copies back to false, so the next
    // recomposition neither reopens the dialog nor leaves the two out of step.
    var isAccountLock by remember(uiState.value.isAccountLocked) { mutableStateOf(uiState.value.isAccountLocked) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val context = LocalHomeActivity.current


    // The list fills the screen, so its click handler catches taps on empty space between items.
    // There is no ripple because indication is null, and the tap only clears focus and hides the
    // keyboard.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null
            ) {
                onClickDoNotShowKeyboardOnEmptySpace(
                    keyboardController = keyboardController,
                    focusRequester = focusRequester,
                    focusManager = focusManager
                )
            },
        contentPadding = PaddingValues(top = 80.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Column(modifier = Modifier.fillMaxSize()) {
                Image(
                    modifier = Modifier
                        .padding(20.dp)
                        .align(Alignment.CenterHorizontally),

                    painter = painterResource(R.drawable.imag_logo),
                    contentDescription = "image",
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        item {
            Text(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp),
                text = stringResource(R.string.password),
                fontSize = 26.sp,
                fontWeight = FontWeight.Companion.SemiBold,
                style = LocalTextStyle.current
            )
        }
        item {
            // The field displays loginState.value.password rather than local state, so each
            // keystroke shows up only after the view model handles PasswordChanged. The error text
            // is built from passwordValidation through validatePassword.
            CustomTextField(
                title = stringResource(R.string.password),
                text = loginState.value.password,
                error = validatePassword(context, loginState.value.passwordValidation),
                paddingValues = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
                focusRequester = focusRequester,
                onTextChange = {
                    loginViewModel.onEvent(LoginEvent.PasswordChanged(it))
                },
                onDoneClicked = {
                    onClickDoNotShowKeyboardOnEmptySpace(
                        keyboardController = keyboardController,
                        focusRequester = focusRequester,
                        focusManager = focusManager
                    )
                },
                enableSecureEntry = true,
            )
        }

        item {
            Spacer(modifier = Modifier.height(14.dp))
            val loginText = stringResource(R.string.login)
            // The keyboard is dismissed before SignInClicked is sent. The event carries only the
            // mobile number; the typed password reaches the view model solely through the
            // PasswordChanged events above.
            PrimaryButton(
                text = loginText,
                focusRequester = focusRequester,
                onClick = {
                    onClickDoNotShowKeyboardOnEmptySpace(
                        keyboardController = keyboardController,
                        focusRequester = focusRequester,
                        focusManager = focusManager
                    )
                    loginViewModel.onEvent(LoginEvent.SignInClicked(mobile))
                })
        }
        item {
            Spacer(modifier = Modifier.height(16.dp))
            val forgetText = stringResource(R.string.forgot_password)
            // This button navigates without popping anything, so the login screens stay below the
            // reset screen on the back stack. The reset screen receives the same mobile and
            // countryCode this screen was opened with.
            SecondaryButton(
                text = forgetText,
                focusRequester = focusRequester,
                onClick = {
                    onClickDoNotShowKeyboardOnEmptySpace(
                        keyboardController = keyboardController,
                        focusRequester = focusRequester,
                        focusManager = focusManager
                    )
                    navigator.navigate(
                        ResetPasswordScreenDestination.toRoute(
                            ResetPasswordArgs(
                                mobile,
                                countryCode
                            )
                        )
                    )
                })
        }
    }

    // The loader is emitted only while showLoading is true and disappears on the first
    // recomposition after it turns false.
    if (uiState.value.showLoading) {
        FullScreenLoading()
    }
    // The error toast is shown during composition, and the error is then set to null on the state
    // object. This way a later recomposition does not show the same message again.
    if (uiState.value.error != null) {
        context.showToast(message = uiState.value.error!!.getMessage(), isSuccess = false)
        uiState.value.error = null
    }
    // Keyed on the flag, so this block runs once when it turns true, not on every recomposition. popBackStack with
    // inclusive = true removes the login destination and everything above it on the back stack.
    val successText = stringResource(R.string.successfully_logged_in)
    LaunchedEffect(uiState.value.isLoggedIn) {
        if (uiState.value.isLoggedIn) {
            // The biometric key is refreshed before the success toast and the back-stack pop,
            // while this screen is still composed.
            context.refreshBiometricKey()
            context.showToast(
                message = successText,
                isSuccess = true
            )
            navigator.popBackStack(LoginScreenDestination.route, inclusive = true)
        }
    }
    // Both callbacks clear the view model flag and the local flag. onPositive uses ACTION_DIAL,
    // which opens the phone dialer with the number filled in but does not place the call.
    if (isAccountLock) {
        CustomAlertDialog(
            positiveButtonText = stringResource(R.string.call_us),
            title = stringResource(R.string.account_is_locked),
            description = stringResource(R.string.your_account_is_locked_msg),
            onDismiss = {
                uiState.value.isAccountLocked = false
                isAccountLock = false
            },
            onPositive = {
                val intent = Intent(Intent.ACTION_DIAL, "tel:+966500000000".toUri())
                context.startActivity(intent)
                isAccountLock = false
                uiState.value.isAccountLocked = false
            })
    }

}
