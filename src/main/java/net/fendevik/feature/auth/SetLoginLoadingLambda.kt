/*
 * Switches the login state to loading by copying it with isLoading true; the other fields stay,
 * and the flow argument goes unused.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SetLoginLoadingLambda(
    val viewModel: LoginViewModel3,
) {
    suspend operator fun invoke(flow: FlowCollector<*>) = viewModel.mutableState.update {
        it.copy(isLoading = true)
    }
}
