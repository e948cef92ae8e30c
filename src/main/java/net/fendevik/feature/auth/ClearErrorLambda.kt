/*
 * Clears response, isConfirmed and error in the verify-phone view model's uiState2 and sets
 * isLoading true in one atomic update; the flow argument is never read.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ClearErrorLambda(
    val viewModel: VerifyPhoneNumberViewModel,
) {
    suspend operator fun invoke(flow: FlowCollector<RegistrationFields?>) = viewModel.uiState2.update {
        it.copy(response = null, isConfirmed = null, error = null, isLoading = true)
    }
}
