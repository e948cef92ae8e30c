/*
 * Turns on verifyLoading and clears isVerified and error in _uiState2; RegisterFailureHandler
 * reverses the loading flag on failure.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class RegisterSuccessHandler(private val viewModel: RegisterViewModel) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        viewModel._uiState2.update {
            it.copy(verifyLoading = true, isVerified = null, error = null)
        }
    }
}
