package net.fendevik.feature.auth

import kotlinx.coroutines.flow.update

class ResendCodeLambda(private val viewModel: ResetPasswordOtpViewModel) {
    /**
     * Only raises loading. RegisterErrorHandler2 lowers it on failure.
     */
    suspend operator fun invoke() {
        viewModel._uiState.update {
            it.copy(isLoading = true)
        }
    }
}
