/*
 * Builds the pre-authentication screen where the user enters a phone number and then either
 * continues toward login or goes to registration. PreAuthRoute gets a PreAuthViewModel from Koin
 * and hands it to PreAuthScreen. PreAuthScreen collects the view model's uiState and
 * phoneNumberState and passes them down to stateless content. User actions go back to the view
 * model as events through onEvent. On each composition, the send-OTP result in uiState is read to
 * show an error or call a navigation callback, and both navigation helpers send DismissEvent
 * before calling the caller's callback.
 */
package net.fendevik.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberView
import org.koin.androidx.compose.koinViewModel

/**
 * Callers supply only the three navigation callbacks; the view model defaults to the one Koin
 * provides for this composition.
 */
@Composable
fun PreAuthRoute(
    modifier: Modifier = Modifier,
    viewModel: PreAuthViewModel = koinViewModel(),
    loginOtp: (String, Long) -> Unit,
    loginPassword: (String, String) -> Unit,
    onRegisterClicked: () -> Unit
) {
    PreAuthScreen(
        modifier = modifier,
        viewModel = viewModel,
        loginOtp = loginOtp,
        loginPassword = loginPassword,
        onRegisterClicked = onRegisterClicked
    )
}

@Composable
private fun PreAuthScreen(
    modifier: Modifier,
    viewModel: PreAuthViewModel,
    loginOtp: (String, Long) -> Unit,
    loginPassword: (String, String) -> Unit,
    onRegisterClicked: () -> Unit,
){
    // Collection pauses while the lifecycle is below started. uiState supplies the loading flag,
    // the logo choice and the send-OTP outcome.
    val statevm3 = viewModel.uiState.collectAsStateWithLifecycle()
    // The State itself is passed on rather than its value, so PreAuthContent and PhoneNumberView
    // read the current phone number when they recompose.
    val state =viewModel.phoneNumberState.collectAsStateWithLifecycle()
    PreAuthContent(
        modifier = modifier,
        phoneNumberState = state,
        isLoading = statevm3.value.isLoading,
        onPhoneNumberChanged = {
            phoneNumber ->  onPhoneNumberChanged(phoneNumber = phoneNumber, viewModel = viewModel)
        },
        onPhoneNumberSelected = {
            phoneNumber ->  onPhoneNumberSelected(phoneNumber = phoneNumber, viewModel = viewModel)
        },
        onRegisterClicked = onRegisterClicked,
        onContinueClicked = {
            sendOtp(viewModel = viewModel)
        },
        isNewLogo = statevm3.value.isNewLogo,
    )

    // This is evaluated again on every recomposition after the content, so the error view or a
    // navigation callback follows whatever uiState currently holds.
    HandleSendOtpResult(
        state = statevm3.value,
        onRetry = { dismissError(viewModel) },
        onTick = { remainingMillis ->
            onLoginOtpTimed(viewModel = viewModel, onLoginOtp = loginOtp, remainingMillis = remainingMillis)
        },
        onExpired = {
            onLoginOtpClicked(viewModel = viewModel, onLoginOtp = loginPassword)
        },
    )
}

@Composable
private fun HandleSendOtpResult(
    state: PreAuthState,
    onRetry: () -> Unit,
    onTick: (Long) -> Unit,
    onExpired: () -> Unit
) {
    val error: FendevikError? = state.error
    // A non-null error takes priority: the shared error view is shown and the result data is not
    // examined, so no navigation happens while an error is present; its primary action sends
    // DismissErrorEvent.
    if (error != null){
        net.fendevik.core.ui.sharedcomponent.errors.FendevikError(
            error = error,
            primaryAction = onRetry,
        )
    } else {
        // Navigate on the send-OTP result: OTP screen with the remaining time, otherwise password login
        val data = state.data
        // The branches are checked in order, so data that is both active and expired counts as
        // active. Null data, or data that is neither, leaves the screen unchanged.
        when {
            data?.isActive == true -> {
                onTick(data.remainingMillis)
            }
            data?.isExpired == true -> {
                onExpired()
            }
        }
    }
}

/**
 * Takes all data and callbacks as parameters and holds no state of its own.
 */
@Composable
private fun PreAuthContent(
    modifier: Modifier,
    phoneNumberState: State<PhoneNumberState>,
    isLoading: Boolean,
    onPhoneNumberChanged: (String) -> Unit,
    onPhoneNumberSelected: (PhoneNumberInfo) -> Unit,
    onRegisterClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    isNewLogo: Boolean,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Header(isNewLogo = isNewLogo)
        PhoneNumberView(
            modifier = Modifier.padding(top = EvolvTheme.spacing.xLarge),
            state = phoneNumberState,
            textColor = EvolvTheme.colors.content.primary.color,
            colors = fendevikTextFieldColors(),
            onValueChange = onPhoneNumberChanged,
            phoneNumber = onPhoneNumberSelected
        )
        // Continue is enabled only while the current phone number passes isValidPhoneNumber, and
        // it shows loading while uiState reports isLoading.
        Buttons(
            isValid = phoneNumberState.value.isValidPhoneNumber(),
            isLoading = isLoading,
            onContinue = onContinueClicked,
            onRegister = onRegisterClicked
        )
    }
}

private fun dismissError(viewModel: PreAuthViewModel) {
    viewModel.onEvent(DismissErrorEvent)
}

private fun sendOtp(viewModel: PreAuthViewModel) {
    viewModel.onEvent(SendOtpEvent)
}

/**
 * Typed text and picked numbers reach the view model as different events: raw text as
 * UpdatePhoneNumberValueEvent, a chosen PhoneNumberInfo as UpdatePhoneNumberDataEvent.
 */
private fun onPhoneNumberChanged(phoneNumber: String, viewModel: PreAuthViewModel) {
    viewModel.onEvent(
        UpdatePhoneNumberValueEvent(phoneNumber)
    )
}

/**
 * Used when the result is expired. After DismissEvent, it reads the formatted number and the
 * country code from the view model's current phoneNumberState and passes both strings to the
 * password login callback.
 */
private fun onLoginOtpClicked(viewModel: PreAuthViewModel, onLoginOtp: (String, String) -> Unit) {
    viewModel.onEvent(DismissEvent)
    onLoginOtp(viewModel.phoneNumberState.value.getFormattedPhoneNumber(),viewModel.phoneNumberState.value.getCountryCode())
}

/**
 * Used while the result is active. It sends DismissEvent first, then passes the formatted number
 * and the remaining time to the OTP login callback, for example 45000 when 45 seconds are left.
 */
private fun onLoginOtpTimed(viewModel: PreAuthViewModel, onLoginOtp: (String, Long) -> Unit,remainingMillis: Long) {
    viewModel.onEvent(DismissEvent)
    onLoginOtp(viewModel.phoneNumberState.value.getFormattedPhoneNumber(),remainingMillis)
}

private fun onPhoneNumberSelected(phoneNumber: PhoneNumberInfo, viewModel: PreAuthViewModel) {
    viewModel.onEvent(UpdatePhoneNumberDataEvent(phoneNumber))
}

@Composable
private fun Header(isNewLogo: Boolean) {
    FendevikLogo(isNewLogo)
    Text(
        text = stringResource(id = AuthStrings.otpSubtitle),
        modifier = Modifier.padding(top = EvolvTheme.spacing.large)
    )
}

@Composable
private fun Buttons(
    isValid: Boolean,
    isLoading: Boolean,
    onContinue: () -> Unit,
    onRegister: () -> Unit
) {
    // The primary button, labelled with signupTitle, sends SendOtpEvent. The secondary button,
    // labelled with emailLabel, calls onRegister.
    PrimaryButton(
        label = stringResource(id = AuthStrings.signupTitle),
        modifier = Modifier
            .padding(top = EvolvTheme.spacing.large)
            .fillMaxWidth(),
        enabled = isValid,
        loading = isLoading,
        onClick = onContinue
    )
    Button(
        onClick = onRegister,
        label = stringResource(id = AuthStrings.emailLabel),
        modifier = Modifier
            .padding(top = EvolvTheme.spacing.xLarge)
            .fillMaxWidth(),
        style = ButtonProperties.Style.OnMaterial
    )
}
