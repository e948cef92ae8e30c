/*
 * Records a failed reset-password OTP request: it resets isOtpSent to null, stores the error and
 * stops loading.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ResetPasswordOtpErrorHandler(private val viewModel: ResetPasswordOtpViewModel) {
    suspend operator fun invoke(error: FendevikError?) {
        viewModel._uiState.update {
            it.copy(isOtpSent = null, error = error, isLoading = false)
        }
    }
}
