/*
 * Shows a password login screen and routes its input and results through two view models. The
 * route sends the navigation arguments to both view models once. The screen then collects three
 * state flows: the login result, the password field and the reset-password OTP result. It passes
 * them to stateless content composables. User actions go back as events, and each result becomes
 * an error view, a loading indicator, a toast or a navigation callback.
 */
package net.fendevik.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.navigation.entry.PasswordLoginEntry
import net.fendevik.core.ui.extensions.showToast
import net.fendevik.core.ui.loading.Loading
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikPasswordTextField
import org.koin.androidx.compose.koinViewModel

/**
 * Binds the field to the stored password and forwards each edit to onPasswordChange, so the text
 * shown is whatever the view model writes back into state.
 */
@Composable
private fun Body(
    state: State<PasswordLoginState>, onPasswordChange: (String) -> Unit
) {
    FendevikPasswordTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = EvolvTheme.spacing.xLarge),
        password = state.value.password,
        onPasswordChange = onPasswordChange,
        colors = fendevikTextFieldColors(),
    )
}

/**
 * Reads state.value inside this composable so that changes to the password state recompose it.
 * isLoading arrives separately because it comes from the login result flow, not the password flow.
 */
@Composable
private fun PasswordLoginContent(
    state: State<PasswordLoginState>,
    isLoading: Boolean,
    onPasswordChange: (String) -> Unit,
    onLogin: () -> Unit,
    onForgotPassword: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Header(state.value.isNewLogo)
        Body(state, onPasswordChange)
        Buttons(
            isValidPassword = state.value.isValidPassword,
            isLoading = isLoading,
            onLogin = onLogin,
            onForgotPassword = onForgotPassword,
        )
    }
}

@Composable
internal fun PasswordLoginRoute(
    modifier: Modifier = Modifier,
    args: PasswordLoginEntry,
    viewModel: PasswordLoginViewModel = koinViewModel(),
    resetViewModel: ResetPasswordOtpViewModel = koinViewModel(),
    onLoggedIn: () -> Unit,
    forgotPasswordRequested: (String, String) -> Unit
) {
    // Keyed on Unit, so the arguments are sent only on first composition and not on every
    // recomposition. The reset view model receives only the phone number and country code from the
    // entry.
    LaunchedEffect(Unit) {
        viewModel.onEvent(SetPasswordLoginArgs(args))
        resetViewModel.handleEvent(SetArgs(args.phoneNumber, args.countryCode))
    }
    PasswordLoginScreen(
        modifier = modifier.fillMaxSize(),
        viewModel = viewModel,
        resetViewModel = resetViewModel,
        onLoggedIn = onLoggedIn,
        forgotPasswordRequested = forgotPasswordRequested
    )
}

@Composable
private fun PasswordLoginScreen(
    modifier: Modifier,
    viewModel: PasswordLoginViewModel,
    resetViewModel: ResetPasswordOtpViewModel,
    onLoggedIn: () -> Unit,
    forgotPasswordRequested: (String, String) -> Unit
) {
    // uiState carries the login attempt's loading, error and user. state carries the password and
    // its validity, and is passed on as a State object so that the content reads it itself.
    val loginState = viewModel.uiState.collectAsStateWithLifecycle().value
    val passwordState = viewModel.state.collectAsStateWithLifecycle()
    PasswordLoginContent(
        state = passwordState,
        isLoading = loginState.isLoading,
        onPasswordChange = { password ->
            viewModel.onEvent(UpdatePasswordAction(password))
        },
        onLogin = {
            viewModel.onEvent(LoginSubmitEvent)
        },
        onForgotPassword = { resetViewModel.handleEvent(CancelClick) },
        modifier = modifier
    )

    // Retry clears the failed attempt with ResetLoginEvent. The onLoggedIn navigation comes only
    // from a non-null user with no error.
    HandleLoginResult(
        state = loginState,
        onRetry = { viewModel.onEvent(ResetLoginEvent) },
        onLoggedIn = onLoggedIn,
    )
    // The forgot-password button starts this flow by sending CancelClick to the reset view model.
    // On success, ResendOtp is sent and the current username and password are handed to
    // forgotPasswordRequested.
    val resetState = resetViewModel.uiState.collectAsStateWithLifecycle().value
    HandleResetPasswordOtpResult(
        state = resetState,
        onRetry = { resetViewModel.handleEvent(ClearError) },
        onSuccess = {
            resetViewModel.handleEvent(ResendOtp)
            forgotPasswordRequested(viewModel.username, viewModel.password)
        })
}

/**
 * An error takes precedence over a user. If both are set, only the error view is drawn and
 * onLoggedIn is not triggered.
 */
@Composable
private fun HandleLoginResult(
    state: LoginState,
    onRetry: () -> Unit,
    onLoggedIn: () -> Unit
) {
    val error = state.error
    if (error != null) {
        FendevikError(
            error = error,
            primaryAction = onRetry
        )
    } else if (state.user != null) {
        // Called once per user value while user is set and error is null.
        LaunchedEffect(state.user) { onLoggedIn() }
    }
}

@Composable
private fun HandleResetPasswordOtpResult(
    state: ResetPasswordOtpState,
    onRetry: () -> Unit,
    onSuccess: () -> Unit
) {
    val context = LocalContext.current
    // Context is taken here because showToast is called from the effect below.
    when {
        // Branch order sets precedence. Loading hides any error, and an error hides the OTP
        // outcome. For example, if isLoading is true and error is set, only the spinner is shown.
        // If isOtpSent is null, nothing is drawn.
        state.isLoading -> Loading(color = EvolvTheme.colors.surface.accent.value1)
        state.error != null -> FendevikError(
            error = state.error,
            primaryAction = onRetry
        )

        // onSuccess is invoked directly here, outside any effect, whenever this branch is reached
        // during composition.
        state.isOtpSent == true -> onSuccess()

        // The OTP request finished without sending a code
        state.isOtpSent == false -> LaunchedEffect(state.isOtpSent) { context.showToast(context.getString(AuthStrings.otpHint)) }
    }
}

/**
 * Chooses the logo variant from isNewLogo and places the heading text below it with large top
 * spacing.
 */
@Composable
private fun Header(
    isNewLogo: Boolean
) {
    FendevikLogo(isNewLogo)
    Text(
        text = stringResource(AuthStrings.passwordLoginHeader),
        modifier = Modifier.padding(top = EvolvTheme.spacing.large)
    )
}

/**
 * The primary button is enabled only while the password is valid, and it shows loading while a
 * login is in flight. The second button has no enabled condition and always calls
 * onForgotPassword.
 */
@Composable
private fun Buttons(
    isValidPassword: Boolean,
    isLoading: Boolean,
    onLogin: () -> Unit,
    onForgotPassword: () -> Unit
) {
    PrimaryButton(
        label = stringResource(AuthStrings.resetPasswordTitle),
        modifier = Modifier
            .padding(top = EvolvTheme.spacing.xLarge)
            .fillMaxWidth(),
        enabled = isValidPassword,
        loading = isLoading,
        onClick = onLogin,
    )

    Button(
        label = stringResource(AuthStrings.privacyText),
        modifier = Modifier
            .padding(top = EvolvTheme.spacing.xLarge)
            .fillMaxWidth(),
        style = ButtonProperties.Style.OnMaterial,
        onClick = onForgotPassword
    )
}
