/*
 * Renders the screen where the user enters a one-time code sent to a phone number. The route runs
 * once on entry: it passes the number to OtpLoginViewModel and starts the CountdownViewModel
 * timer. The screen then collects three flows: uiState3 as OtpLoginState, uiState as LoginState,
 * and the countdown state. It passes them down to stateless composables. User input goes back up
 * as onEvent calls. Two handler composables react to the results: one covers sending the code
 * (spinner, error or toast), and the other shows an error or calls onLoggedIn once a user exists.
 */
package net.fendevik.feature.auth

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.navigation.entry.OtpLoginEntry
import net.fendevik.core.ui.extensions.showToast
import net.fendevik.core.ui.loading.Loading
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.ui.sharedcomponent.HandleTimer
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikOutlinedTextField
import org.koin.androidx.compose.koinViewModel

/**
 * Both view models default to Koin instances. onFetchOtp restarts the timer with
 * args.otpTimeSeconds, the same duration used on entry, so every restart counts down from the full
 * length again.
 */
@Composable
fun OtpLoginRoute(
    modifier: Modifier = Modifier,
    args: OtpLoginEntry,
    viewModel: OtpLoginViewModel = koinViewModel(),
    countdownViewModel: CountdownViewModel = koinViewModel(),
    onLoggedIn: () -> Unit,
) {
    // Runs once when the route enters composition, not on recomposition. Pre-auth has sent the
    // code already: the number goes to the view model and the timer starts.
    LaunchedEffect(Unit) {
        viewModel.onEvent(SetPhoneNumberEvent(args.phoneNumber))
        countdownViewModel.onEvent(StartTimer(args.otpTimeSeconds))
    }
    OtpLoginScreen(
        modifier = modifier.fillMaxSize(),
        viewModel = viewModel,
        countdownViewModel = countdownViewModel,
        onFetchOtp = {
            viewModel.onEvent(LoginClickedAction)
            countdownViewModel.onEvent(StartTimer(args.otpTimeSeconds))
        },
        onLoggedIn = onLoggedIn,
    )
}

@Composable
fun OtpLoginScreen(
    modifier: Modifier,
    viewModel: OtpLoginViewModel,
    countdownViewModel: CountdownViewModel,
    onFetchOtp: () -> Unit,
    onLoggedIn: () -> Unit,
) {
    // Kept as a State holder rather than delegated, so OtpLoginContent and Body read .value where
    // they use it. This scope still reads otpState.value for HandleSendOtpResult, so it recomposes
    // on every change too.
    val otpState = viewModel.uiState3.collectAsStateWithLifecycle()
    val sendOtpState by viewModel.uiState.collectAsStateWithLifecycle()
    // The button spinner follows LoginState.isLoading, while the full-screen Loading below follows
    // OtpLoginState.isLoading.
    val isLoading = sendOtpState.isLoading
    val countDownState = countdownViewModel.state.collectAsStateWithLifecycle()
    // As wired here, the continue button sends BackAction, onBackRequested sends VerifyOtpAction2,
    // and each edit of the field sends UpdateOtpEvent with the full text.
    OtpLoginContent(
        otpState = otpState,
        countDownState = countDownState,
        modifier = modifier,
        onVerifyRequested = { viewModel.onEvent(BackAction) },
        onBackRequested = { viewModel.onEvent(VerifyOtpAction2) },
        onOtpChanged = { otp -> viewModel.onEvent(UpdateOtpEvent(otp)) },
        isLoading = isLoading,
    )
    // onOtpSent is onFetchOtp, so each time otpSent is true here, LoginClickedAction clears it and
    // the timer restarts.
    HandleSendOtpResult(otpState.value, { viewModel.onEvent(ResendOtpAction) }, onFetchOtp)
    // The change-number action is the primary action of the login error view.
    HandleLoginResult(
        state = sendOtpState,
        onChangeNumber = { viewModel.onEvent(ChangeNumberAction2) },
        onLoggedIn = onLoggedIn,
    )
}

@Composable
private fun HandleLoginResult(
    state: LoginState,
    onChangeNumber: () -> Unit,
    onLoggedIn: () -> Unit,
) {
    // The error is checked first, so a state holding both an error and a user shows the error and
    // never calls onLoggedIn.
    if (state.error != null) {
        FendevikError(
            error = state.error!!,
            primaryAction = onChangeNumber,
        )
    } else if (state.user != null) {
        // Called once per user value while user is non-null and error is null.
        LaunchedEffect(state.user) { onLoggedIn() }
    }
}

/**
 * The branches are tried in order: loading, error, otpSent false, otpSent true. Because otpSent is
 * compared with == false and == true, a null otpSent matches no branch and nothing is shown.
 */
@Composable
private fun HandleSendOtpResult(
    state: OtpLoginState,
    onResendOtp: () -> Unit,
    onOtpSent: () -> Unit,
) {
    val context = LocalContext.current
    if (state.isLoading) {
        Loading(EvolvTheme.colors.surface.accent.value1)
    } else if (state.error != null) {
        FendevikError(
            error = state.error!!,
            primaryAction = onResendOtp,
        )
    } else if (state.otpSent == false) {
        // Keyed on otpSent, so the toast shows once while otpSent stays false rather than on every
        // recomposition.
        LaunchedEffect(state.otpSent) { context.showToast(context.getString(R.string.loginTitle)) }
    } else if (state.otpSent == true) {
        context.showToast(context.getString(R.string.confirmPasswordLabel))
        onOtpSent()
    }
}

/**
 * Stateless layout: it gets only state holders and callbacks, and it raises every action through
 * those callbacks.
 */
@Composable
private fun OtpLoginContent(
    otpState: State<OtpLoginState>,
    isLoading: Boolean,
    countDownState: State<CountDownState>,
    onOtpChanged: (String) -> Unit,
    onBackRequested: () -> Unit,
    onVerifyRequested: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo variant follows OtpLoginState.isNewLogo.
        Header(otpState.value.isNewLogo)

        // onBackRequested becomes Body's onResendRequested, so the resend button shown once the
        // timer finishes sends VerifyOtpAction2, which requests a new code.
        Body(otpState, countDownState, onOtpChanged, onBackRequested)

        // Enabled only while OtpLoginState.isValidOtp is true. Its spinner uses the LoginState
        // flag passed in as isLoading.
        PrimaryButton(
            label = stringResource(R.string.continueButton),
            modifier = Modifier
                .padding(top = EvolvTheme.spacing.large)
                .fillMaxWidth(),
            enabled = otpState.value.isValidOtp,
            loading = isLoading,
            onClick = onVerifyRequested,
        )
    }
}

/**
 * Both texts get the same large top padding under the logo.
 */
@Composable
private fun Header(isNewLogo: Boolean) {
    FendevikLogo(isNewLogo)
    Text(
        text = stringResource(R.string.continueButton),
        modifier = Modifier.padding(top = EvolvTheme.spacing.large),
    )
    Text(
        text = stringResource(R.string.passwordLabel),
        modifier = Modifier.padding(top = EvolvTheme.spacing.large),
    )
}

@Composable
private fun Body(
    otpState: State<OtpLoginState>,
    countDownState: State<CountDownState>,
    onOtpChanged: (String) -> Unit,
    onResendRequested: () -> Unit,
) {
    // HandleTimer shows the time left, and a resend button once the countdown text is gone.
    HandleTimer(countDownState.value.timeRemaining, onResendRequested)
    // A controlled field: it shows otpState.value.otp, so a keystroke appears only after
    // UpdateOtpEvent updates uiState3. Input is capped at 6 characters and uses a numeric
    // keyboard.
    FendevikOutlinedTextField(
        text = otpState.value.otp,
        onTextChange = onOtpChanged,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = EvolvTheme.spacing.xLarge),
        textAlign = TextAlign.Center,
        placeholder = {
            Text(
                text = stringResource(AuthStrings.resetPasswordHint),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
        singleLine = true,
        maxLength = 6,
        shape = MaterialTheme.shapes.medium,
        colors = fendevikTextFieldColors(),
    )
}
