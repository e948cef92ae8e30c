package net.fendevik.feature.auth

import kotlinx.coroutines.flow.update

class ResendCodeLambda(private val viewModel: ResetPasswordOtpViewModel) {
    /**
     * Only raises loading. ResetPasswordOtpErrorHandler lowers it on failure.
     */
    suspend operator fun invoke() {
        viewModel._uiState.update {
            it.copy(isLoading = true)
        }
    }
}
