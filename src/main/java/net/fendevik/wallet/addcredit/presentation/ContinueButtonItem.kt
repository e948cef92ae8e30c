/*
 * Renders the full-width Continue button of the add-credit flow and, on click, requests a loyalty
 * OTP for the selected payment method. The button is enabled only when three checks pass: the
 * loyalty view model's phone input is not empty, the payment view model holds a selected method,
 * and the add-credit view model accepts that phone with the selected country's dial code. A click
 * clears focus, raises the shared isProcessing flag and passes the dial code and the method's
 * loyaltyType to the loyalty view model.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solsano.countrycodepicker.data.model.Country
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel

@Composable
fun AnimatedVisibilityScope.ContinueButtonItem(
    loyalityPointsViewModel: LoyalityPointsViewModel,
    paymentViewModel: PaymentViewModel,
    addCreditViewModel: AddCreditViewModel,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    focusRequester: FocusRequester,
    isProcessing: MutableState<Boolean>,
    selectedCountry: State<Country>
) {
    PrimaryButton(
        title = stringResource(id = R.string.continue_large),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        //only enabled when text field is not empty and radio button is selected
        enabled = loyalityPointsViewModel.phoneInput.value.isNotEmpty() &&
                paymentViewModel.selectedDomainMethodFlow.value != null &&
                addCreditViewModel.isPhoneValid(
                    countryCode = selectedCountry.value.dialCode,
                    newNumber = loyalityPointsViewModel.phoneInput.value
                ),
        onClick = remember(
            keyboardController,
            focusManager,
            paymentViewModel,
            loyalityPointsViewModel
        ) {
            {
                onContinueClick(
                    keyboardController,
                    focusRequester,
                    focusManager,
                    paymentViewModel,
                    loyalityPointsViewModel,
                    isProcessing,
                    selectedCountry
                )
            }
        }
    )
}

private fun onContinueClick(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    paymentViewModel: PaymentViewModel,
    loyalityPointsViewModel: LoyalityPointsViewModel,
    isProcessing: MutableState<Boolean>,
    selectedCountry: State<Country>
) {
    // Focus is cleared first, even when no method is selected and nothing is sent.
    clearFocus(keyboardController, focusRequester, focusManager)
    val paymentMethod = paymentViewModel.selectedDomainMethodFlow.value
    // With no selected method, no request is made and isProcessing keeps its old value. The
    // enabled check normally stops the button from being clicked in that case.
    paymentMethod?.let {
        // Raised before the request. submitCreditResult lowers it when a successful response or an
        // error is handled.
        isProcessing.value = true
        // Sends the payment method's loyalty program; the view model adds the typed phoneInput.
        loyalityPointsViewModel.sendLoyalityOtp(
            selectedCountry.value.dialCode,
            paymentMethod.loyalityType
        )
    }
}
