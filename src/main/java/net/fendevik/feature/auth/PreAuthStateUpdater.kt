package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector

class PreAuthStateUpdater(
    private val owner: ResetPasswordViewModel,
) : FlowCollector<SubmitState> {

    /**
     * Each emission clears error and loading, copying isSubmitting into receivedOtpMessage.
     */
    override suspend fun emit(value: SubmitState) {
        owner.mutableState.update {
            it.copy(receivedOtpMessage = value.isSubmitting, error = null, isLoading = false)
        }
    }
}
