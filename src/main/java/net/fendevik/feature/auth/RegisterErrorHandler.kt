/*
 * Error handler for the OTP send request: it turns off otpLoading, stores the error and sets
 * isVerified and the state's first copy parameter to null in _uiState2.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class RegisterErrorHandler(private val viewModel: RegisterViewModel) : suspend (FlowCollector<*>, FendevikError) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: FendevikError) {
        viewModel._uiState2.update {
            it.copy(null, isVerified = null, error = error, otpLoading = false)
        }
    }
}
