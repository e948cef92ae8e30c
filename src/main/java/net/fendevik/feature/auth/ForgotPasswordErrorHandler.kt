/*
 * Error handler for the password-reset request: it turns off isLoading, stores the error and drops
 * any data in resetState, leaving the other fields as they were.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ForgotPasswordErrorHandler(private val viewModel: PreAuthViewModel) :
    suspend (FlowCollector<*>, FendevikError) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: FendevikError) {
        viewModel.resetState.update {
            it.copy(isLoading = false, error = error, data = null)
        }
    }
}
