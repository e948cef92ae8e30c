/*
 * Acts on the current loyalty state after an OTP request. A successful response navigates to the
 * loyalty OTP screen, and an error shows an error toast. Each branch lowers isProcessing and nulls
 * the field it handled, so a later call does not act on the same result again.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.validation.auth.AuthErrorMessages
import net.fendevik.destinations.LoyalityOtpScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityState
import com.solsano.countrycodepicker.data.model.Country

fun submitCreditResult(
    navigator: DestinationsNavigator,
    currency: String?,
    paymentViewModel: PaymentViewModel,
    selectedMethod: State<SelectedPaymentMethod?>,
    loyalityPointsViewModel: LoyalityPointsViewModel,
    activity: HomeActivity,
    loyalityPointsStateFlow: State<LoyalityState>,
    selectedCountry: State<Country>,
    isProcessing: MutableState<Boolean>,
) {

    // One snapshot is read. If it holds both a response and an error, both branches run in the
    // same call.
    val loyalityPointsState = loyalityPointsStateFlow.value

    loyalityPointsState.loyalityResponseState?.let {
        // A response that is not successful is left in place, and this branch does not lower
        // isProcessing.
        if (it.isSuccessful) {
            // With isRemoteFeature21 on and a domain method selected, that method is converted.
            // Otherwise the selectedMethod passed in is used, and it may be null.
            val selectedPaymentMethod = if (FeatureFlags.isRemoteFeature21 && paymentViewModel.selectedDomainMethodFlow.value != null) {
                paymentViewModel.selectedDomainMethodFlow.value!!.toSelectedPaymentMethod()
            } else {
                selectedMethod.value
            }

            navigator.navigate(
                LoyalityOtpScreenDestination(
                    currency,
                    selectedPaymentMethod,
                    loyalityPointsViewModel.phoneInput.value,
                    selectedCountry.value.dialCode
                )
            )
            loyalityPointsState.loyalityResponseState = null
            isProcessing.value = false
        }
    }

    loyalityPointsState.error?.let { error ->
        val title = activity.getString(R.string.error_title)

        // Flag on: the mapped auth error text is used, or the general message when the mapping
        // returns null. Flag off: the payment-method message is used only when
        // selectedMethod.isQitaf is true; otherwise the general message is shown.
        val message = if (FeatureFlags.isRemoteFeature21) {
            AuthErrorMessages.toErrorMessage(activity, error = error) ?: activity.getString(R.string.general_error_message)
        } else {
            if (selectedMethod.value?.isQitaf == true) {
                activity.getString(R.string.payment_method_error_message, activity.getString(R.string.qitaf))
            } else {
                activity.getString(R.string.general_error_message)
            }
        }

        activity.showMotionToast(title, message, false)
        isProcessing.value = false
        loyalityPointsState.error = null
    }
}
