/*
 * onStart action for the password-reset request: it turns on isLoading and clears the previous
 * error and data in resetState before the fetch runs.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SetLoadingLambda(
    private val viewModel: PreAuthViewModel
) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        viewModel.resetState.update {
            it.copy(isLoading = true, error = null, data = null)
        }
    }
}
