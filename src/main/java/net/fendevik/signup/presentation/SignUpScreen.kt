package net.fendevik.signup.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.HomeActivityLocals
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.validation.auth.AuthErrorMessages
import net.fendevik.destinations.VerifyPhoneNumberScreenDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.extensions.arabicToLatinDigits
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.signup.presentation.components.TermsAndConditions
import net.fendevik.smsverification.domain.model.VerifyPhoneNumberArgs

@Composable
fun SignUpScreen(
    navigator: DestinationsNavigator,
    model: SignUpViewModel = hiltViewModel()
) {
    val formState by model.formState
    val errorState by model.accountState
    // With half-expanded skipped, the country sheet is only ever hidden or fully expanded.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val keyboardController = LocalSoftwareKeyboardController.current
    val requester = remember { FocusRequester() }
    val focus = LocalFocusManager.current
    val activity: HomeActivity = HomeActivityLocals.localHomeActivity.current


    CountriesBottomSheet(sheetState = modalSheetState) { country ->
        LaunchedEffect(key1 = country) {
            model.onEvent(SignUpEvent.CountryCodeChanged(country.countryCode, country.countryKey))
        }

        // A tap on any empty part of the list clears focus and hides the keyboard. The null
        // indication means the tap shows no ripple.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .safeDrawingPadding()
                .focusRequester(requester)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    clearFocus(keyboardController, requester, focus)
                },
            contentPadding = PaddingValues(top = 80.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item { SignUpScreenComposables.FendevikLogo() }

            item { SignUpScreenComposables.Title() }

            item { SignUpScreenComposables.Hint() }

            item {
                // Phone number input
                Row {
                    CountryCodePicker(
                        country,
                        modalSheetState,
                        padding = PaddingValues(start = 20.dp, top = 5.dp, end = 5.dp)
                    )

                    CustomTextField(
                        label = stringResource(R.string.mobile_number),
                        value = formState.mobileNumber,
                        errorText = AuthErrorMessages.toErrorMessage(
                            activity,
                            formState.mobileNumberError
                        ),
                        padding = PaddingValues(top = 5.dp, end = 20.dp, bottom = 5.dp),
                        focusRequester = requester,
                        isPhoneNumber = true,
                        onValueChange = {
                            model.onEvent(SignUpEvent.MobileNumberChanged(it.arabicToLatinDigits()))
                        },
                        onFocus = { clearFocus(keyboardController, requester, focus) }
                    )
                }
            }

            item {
                // Password input
                CustomTextField(
                    label = stringResource(R.string.password),
                    value = formState.password,
                    errorText = AuthErrorMessages.toErrorMessage(
                        activity,
                        formState.passwordError
                    ),
                    padding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
                    focusRequester = requester,
                    isPassword = true,
                    onValueChange = {
                        model.onEvent(SignUpEvent.PasswordChanged(it))
                    },
                    onFocus = { clearFocus(keyboardController, requester, focus) }
                )
            }
            item {
                // Full Name input
                CustomTextField(
                    label = stringResource(R.string.full_name),
                    value = formState.fullName,
                    errorText = AuthErrorMessages.toErrorMessage(
                        activity,
                        formState.fullNameError
                    ),
                    padding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
                    focusRequester = requester,
                    onValueChange = {
                        model.onEvent(SignUpEvent.FullNameChanged(it))
                    },
                    onFocus = { clearFocus(keyboardController, requester, focus) }
                )
            }

            item {
                TermsAndConditions(
                    accepted = formState.acceptedPolicy,
                    text = AuthErrorMessages.toErrorMessage(activity, formState.policyError),
                    onCheckedChange = { model.onEvent(SignUpEvent.AcceptPolicy(it)) },
                    onTermsClick = {
                        navigator.navigate(
                            WebViewScreenDestination.buildRoute(
                                url = activity.getString(R.string.terms_and_conditions_url),
                                countryCode = model.resolveDefaultCountryCode()
                            )
                        )
                    }
                )
            }

            item {
                Spacer(Modifier.height(14.dp))
                // Sign up btn
                PrimaryButton(
                    text = stringResource(id = R.string.sign_up),
                    focusRequester = requester
                ) {
                    // Focus is cleared before submitting so the keyboard is closed while the
                    // request runs.
                    clearFocus(keyboardController, requester, focus)
                    model.onEvent(SignUpEvent.SubmitRequested)
                }
            }
        }
    }

    // The loading overlay is shown for as long as the account state reports loading.
    if (errorState.loading) {
        FullScreenLoading()
    }

    // This runs during composition, so the error is cleared right after the toast is shown;
    // otherwise every later recomposition would show it again.
    if (errorState.error != null) {
        activity.showMotionToastDefaults(message = errorState.error!!.errorMessage, isSuccess = false)
        errorState.setError(null)
    }

    // A non-null user means sign-up succeeded, so the screen moves to phone verification with the
    // number, the returned user id and the entered password.
    errorState.user?.let {
        navigator.navigate(
            VerifyPhoneNumberScreenDestination.buildRoute(
                args = VerifyPhoneNumberArgs(
                    phoneNumber = formState.countryCode + formState.mobileNumber.removePrefix("0"),
                    id = it.userId,
                    password = formState.password
                )
            )
        )
        // Clearing the account state after navigating stops the next recomposition from navigating
        // a second time with the same user.
        model.resetAccountState()
    }
}
