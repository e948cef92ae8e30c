/*
 * Writes each received SubmitState into the owner view model's UI state, where isOtpSent mirrors
 * isSubmitting and both loading and error are cleared.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PreAuthStateUpdater(
    private val owner: ResetPasswordOtpViewModel,
) : FlowCollector<SubmitState> {

    override suspend fun emit(value: SubmitState) {
        owner._uiState.update {
            it.copy(isOtpSent = value.isSubmitting, error = null, isLoading = false)
        }
    }
}
