/*
 * Builds the phone-number verification screen: the route gets a RegisterViewModel and a
 * CountdownViewModel from Koin and hands them to the screen, which collects their state flows with
 * lifecycle awareness. The screen lays out a logo header, a code field tied to the countdown, and
 * a primary button, then adds two result handlers: one for the verification state in uiState2 and
 * one for the login state in uiState. Every callback except onLoggedIn becomes an event sent to a
 * view model through the small private helpers at the end, and the screen redraws from the flows
 * those events update.
 */
package net.fendevik.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.extensions.showToast
import net.fendevik.core.ui.loading.Loading
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.ui.sharedcomponent.HandleTimer
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikOutlinedTextField
import org.koin.androidx.compose.koinViewModel

/**
 * Both view models default to Koin-provided instances, so callers usually pass only onLoggedIn but
 * may supply their own view models.
 */
@Composable
internal fun VerifyPhoneNumberRoute(
    modifier: Modifier = Modifier,
    registerViewModel: RegisterViewModel = koinViewModel(),
    countdownViewModel: CountdownViewModel = koinViewModel(),
    onLoggedIn: () -> Unit,
) {
    VerifyPhoneNumberScreen(
        modifier = modifier.fillMaxSize(),
        registerViewModel = registerViewModel,
        countdownViewModel = countdownViewModel,
        onLoggedIn = onLoggedIn,
    )
}

@Composable
private fun VerifyPhoneNumberScreen(
    modifier: Modifier,
    registerViewModel: RegisterViewModel,
    countdownViewModel: CountdownViewModel,
    onLoggedIn: () -> Unit,
) {
    // Kept as a State rather than unwrapped, so the content composables read verifyState.value
    // themselves where they need it.
    val verifyUiState =
        registerViewModel.uiState2.collectAsStateWithLifecycle()
    // Unwrapped at once because both the button's loading flag and HandleLoginResult need only the
    // current login value.
    val loginState =
        registerViewModel.uiState.collectAsStateWithLifecycle().value
    val countDownState =
        countdownViewModel.state.collectAsStateWithLifecycle()

    // A timer timeout submits the code with VerifyOtpAction, the button sends ChangeNumberAction,
    // and each edit of the field sends UpdateOtp2 with the full text.
    VerifyPhoneNumberContent(
        verifyState = verifyUiState,
        countDownState = countDownState,
        modifier = modifier,
        onTimeout = {
            onSubmitOtp(registerViewModel)
        },
        onResend = {
            onChangeNumber(registerViewModel)
        },
        onOtpChanged = { otp ->
            onOtpChanged(registerViewModel, otp)
        },
        isLoading = loginState.isLoading,
    )

    // Collects uiState2 a second time, as a plain value; it is the same flow as verifyUiState.
    // Here onResend sends ResendOtpAction2 and restarts the countdown with StartTimer(60L).
    HandleVerifyResult(
        uiState = registerViewModel.uiState2.collectAsStateWithLifecycle().value,
        onRetry = {
            onRetryVerify(
                viewModel = registerViewModel,
            )
        },
        onResend = {
            onResendOtp(registerViewModel, countdownViewModel)
        },
    )

    // The retry for a login error sends the same DismissErrorAction used for verification errors.
    HandleLoginResult(
        state = loginState,
        onRetry = {
            dismissLoginError(registerViewModel)
        },
        onLoggedIn = onLoggedIn,
    )
}

@Composable
private fun VerifyPhoneNumberContent(
    verifyState: State<VerifyPhoneNumberState>,
    countDownState: State<CountDownState>,
    modifier: Modifier,
    onTimeout: () -> Unit,
    onResend: () -> Unit,
    onOtpChanged: (String) -> Unit,
    isLoading: Boolean,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Header(isNewLogo = verifyState.value.isNewLogo)
        Body(
            verifyState = verifyState,
            countDownState = countDownState,
            onOtpChanged = onOtpChanged,
            onTimeout = onTimeout,
        )
        // Enabled only while isValidOtp is true. It shows loading when either flag is set, so
        // verifyLoading false with isLoading true still shows it.
        PrimaryButton(
            label = stringResource(AuthStrings.resendButton),
            modifier =
            Modifier
                .padding(top = EvolvTheme.spacing.large)
                .fillMaxWidth(),
            enabled = verifyState.value.isValidOtp,
            loading = verifyState.value.verifyLoading || isLoading,
            onClick = onResend,
        )
    }
}

@Composable
private fun Body(
    verifyState: State<VerifyPhoneNumberState>,
    countDownState: State<CountDownState>,
    onOtpChanged: (String) -> Unit,
    onTimeout: () -> Unit,
) {
    // HandleTimer gets the remaining time and onTimeout and decides when the callback fires; on
    // this screen that callback submits the current code.
    HandleTimer(countDownState.value.timeRemaining, onTimeout)
    // The field shows only the otp stored in the view model, so what appears is what UpdateOtp2
    // has saved. It uses a decimal keyboard, a single line and a maxLength of 4.
    FendevikOutlinedTextField(
        text = verifyState.value.otp,
        onTextChange = onOtpChanged,
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(top = EvolvTheme.spacing.xLarge),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
        singleLine = true,
        maxLength = 4,
        textAlign = TextAlign.Center,
        shape = MaterialTheme.shapes.small,
        placeholder = {
            Text(
                text = stringResource(AuthStrings.resetPasswordHint),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        },
        colors = fendevikTextFieldColors(),
    )
}

@Composable
private fun Header(isNewLogo: Boolean) {
    FendevikLogo(isNewLogo)
    Text(
        text = stringResource(AuthStrings.skipButton),
        modifier =
        Modifier.Companion.padding(
            top =
            EvolvTheme.spacing.large,
        ),
    )
    Text(
        text = stringResource(AuthStrings.passwordLabel),
        modifier =
        Modifier.Companion.padding(
            top =
            EvolvTheme.spacing.large,
        ),
    )
}

@Composable
private fun HandleLoginResult(
    state: LoginState,
    onRetry: () -> Unit,
    onLoggedIn: () -> Unit,
) {
    // An error takes precedence over a user, so onLoggedIn runs only after the error is cleared
    // with DismissErrorAction. It runs in an effect, once per user value.
    when {
        state.error != null -> {
            FendevikError(
                error = state.error,
                primaryAction = onRetry,
            )
        }

        state.user != null -> {
            LaunchedEffect(state.user) { onLoggedIn() }
        }
    }
}

@Composable
private fun HandleVerifyResult(
    uiState: VerifyPhoneNumberState,
    onRetry: () -> Unit,
    onResend: () -> Unit,
) {
    val context = LocalContext.current
    // Branches are checked in order and only the first match runs, so loading hides any error, and
    // the isVerified toast can appear only while isOtpSent is null. The false-state toasts run in
    // effects, once each time their state turns false.
    when {
        uiState.otpLoading -> {
            Loading(color = EvolvTheme.colors.surface.accent.value1)
        }

        uiState.error != null -> {
            FendevikError(
                error = uiState.error,
                primaryAction = onRetry,
            )
        }

        uiState.isOtpSent == false -> {
            LaunchedEffect(uiState.isOtpSent) { context.showToast(context.getString(AuthStrings.loginTitle)) }
        }

        // This branch shows its toast and calls onResend straight from composition with no effect
        // key. The onResend callback sends ResendOtpAction2 and then StartTimer(60L).
        uiState.isOtpSent == true -> {
            context.showToast(context.getString(AuthStrings.confirmPasswordLabel))
            onResend()
        }

        // Reached only when otpLoading is false, error is null and isOtpSent is null.
        uiState.isVerified == false -> {
            LaunchedEffect(uiState.isVerified) { context.showToast(context.getString(AuthStrings.loginSubtitle)) }
        }
    }
}

/**
 * Serves the login error handler. The verification handler uses onRetryVerify, which sends the
 * same event.
 */
private fun dismissLoginError(viewModel: RegisterViewModel) {
    viewModel.onEvent(event = DismissErrorAction)
}

private fun onOtpChanged(
    viewModel: RegisterViewModel,
    otp: String,
) {
    // Passes the whole current field text rather than a single typed character.
    viewModel.onEvent(UpdateOtp2(otp))
}

private fun onResendOtp(
    viewModel: RegisterViewModel,
    countdownViewModel: CountdownViewModel,
) {
    viewModel.onEvent(event = ResendOtpAction2)
    // Sent after ResendOtpAction2, in that order, so the countdown restarts at 60 on every resend.
    countdownViewModel.onEvent(event = StartTimer(60L))
}

private fun onSubmitOtp(viewModel: RegisterViewModel) {
    // Called from the timer timeout, not from a button press.
    viewModel.onEvent(event = VerifyOtpAction)
}

private fun onChangeNumber(viewModel: RegisterViewModel) {
    // Bound to the primary button's onClick through onResend in VerifyPhoneNumberContent.
    viewModel.onEvent(event = ChangeNumberAction)
}

/**
 * Serves the verification error handler. It sends the same event as dismissLoginError, so one
 * action handles both error kinds.
 */
private fun onRetryVerify(viewModel: RegisterViewModel) {
    viewModel.onEvent(event = DismissErrorAction)
}
