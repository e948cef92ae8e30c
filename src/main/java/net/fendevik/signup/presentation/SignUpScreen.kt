/*
 * Renders the sign-up form inside a country-picker bottom sheet and turns every edit, checkbox
 * toggle and submit into a SignUpEvent sent to SignUpViewModel. The fields read their text and
 * error keys from model.formState, which AuthErrorMessages turns into messages using the activity.
 * model.accountState drives what happens around the form: a loading overlay, an error toast, and,
 * once a user is present, navigation to phone verification followed by resetAccountState. Data
 * flows one way: the view model updates state, recomposition redraws, and the screen never writes
 * form values itself.
 */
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
import net.fendevik.core.LocalHomeActivity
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
    // Both properties are read through the by delegate, so any change to them recomposes this
    // screen.
    val formState by model.formState
    val errorState by model.accountState
    // With skipHalfExpanded set, the country sheet is only ever hidden or fully expanded.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val keyboardController = LocalSoftwareKeyboardController.current
    // One FocusRequester is shared by the column, every text field and the submit button, so
    // clearFocus always acts on this same requester.
    val requester = remember { FocusRequester() }
    val focus = LocalFocusManager.current
    // The cast requires LocalHomeActivity to supply a HomeActivity; any other value throws
    // ClassCastException during composition.
    val activity = LocalHomeActivity.current as HomeActivity


    // The content lambda receives the country currently chosen in the sheet.
    CountriesBottomSheet(modalSheetState) { country ->
        LaunchedEffect(key1 = country) {
            model.onEvent(SignUpEvent.CountryCodeChanged(country.dialCode, country.code))
        }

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
            // The logo, title and hint items are fixed lambdas that do not depend on form state.
            item(content = SignUpScreenComposables.fendevikLogoLambda)

            item(content = SignUpScreenComposables.titleLambda)

            item(content = SignUpScreenComposables.hintLambda)

            item {
                // Phone number input
                Row {
                    CountryCodePicker(
                        country,
                        modalSheetState,
                        padding = PaddingValues(start = 20.dp, top = 5.dp, end = 5.dp)
                    )

                    CustomTextField(
                        placeholder = stringResource(R.string.mobile_number),
                        text = formState.mobileNumber,
                        error = AuthErrorMessages.toErrorMessage(
                            activity,
                            formState.mobileNumberError
                        ),
                        contentPadding = PaddingValues(top = 5.dp, end = 20.dp, bottom = 5.dp),
                        focusRequester = requester,
                        isPhone = true,
                        onValueChange = {
                            model.onEvent(SignUpEvent.MobileNumberChanged(it.arabicToLatinDigits()))
                        },
                        onDone = { clearFocus(keyboardController, requester, focus) }
                    )
                }
            }

            item {
                // Password input
                CustomTextField(
                    placeholder = stringResource(R.string.password),
                    text = formState.password,
                    error = AuthErrorMessages.toErrorMessage(
                        activity,
                        formState.passwordError
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
                    focusRequester = requester,
                    isPassword = true,
                    onValueChange = {
                        model.onEvent(SignUpEvent.PasswordChanged(it))
                    },
                    onDone = { clearFocus(keyboardController, requester, focus) }
                )
            }
            item {
                // Full Name input
                CustomTextField(
                    placeholder = stringResource(R.string.full_name),
                    text = formState.fullName,
                    error = AuthErrorMessages.toErrorMessage(
                        activity,
                        formState.fullNameError
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
                    focusRequester = requester,
                    onValueChange = {
                        model.onEvent(SignUpEvent.FullNameChanged(it))
                    },
                    onDone = { clearFocus(keyboardController, requester, focus) }
                )
            }

            item {
                // The checkbox state and its error come from the form state; each toggle sends
                // AcceptPolicy with the new checked value.
                TermsAndConditions(
                    accepted = formState.acceptedPolicy,
                    error = AuthErrorMessages.toErrorMessage(activity, formState.policyError),
                    onCheckedChange = { model.onEvent(SignUpEvent.AcceptPolicy(it)) },
                    onTermsClicked = {
                        navigator.navigate(
                            WebViewScreenDestination(
                                title = activity.getString(R.string.terms_and_conditions_url),
                                url = model.loadDefaultCountryCode()
                            )
                        )
                    }
                )
            }

            item {
                Spacer(Modifier.height(14.dp))
                // Sign up btn
                PrimaryButton(
                    title = stringResource(id = R.string.sign_up),
                    focusRequester = requester
                ) {
                    // Focus is cleared before SubmitRequested so the keyboard closes before
                    // validation and loading begin.
                    clearFocus(keyboardController, requester, focus)
                    model.onEvent(SignUpEvent.SubmitRequested)
                }
            }
        }
    }

    // While the account request is loading, the full-screen loading composable is drawn along with
    // the form.
    if (errorState.isLoading) {
        FullScreenLoading()
    }

    if (errorState.error != null) {
        // The error is shown as a failure toast during composition and then set to null, so a
        // later recomposition does not show the same toast again.
        activity.showMotionToast(message = errorState.error!!.getErrorMessage(), isSuccess = false)
        errorState.error = null
    }

    errorState.user?.let {
        navigator.navigate(
            VerifyPhoneNumberScreenDestination.buildRoute(
                verifyPhoneNumberArgs = VerifyPhoneNumberArgs(
                    mobileNumber = formState.countryCode + formState.mobileNumber.removePrefix("0"),
                    userId = it.userId,
                    password = formState.password
                )
            )
        )
        // This branch navigates on every composition in which user is non-null, so
        // resetAccountState follows the navigate call.
        model.resetAccountState()
    }
}
