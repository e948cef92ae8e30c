/*
 * Error handler that turns off verifyLoading, stores the error and sets isVerified to null in
 * _uiState2. It is the counterpart to the flags that RegisterSuccessHandler sets.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class RegisterFailureHandler(private val viewModel: RegisterViewModel) : suspend (FlowCollector<*>, FendevikError) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: FendevikError) {
        viewModel._uiState2.update {
            it.copy(verifyLoading = false, error = error, isVerified = null)
        }
    }
}
