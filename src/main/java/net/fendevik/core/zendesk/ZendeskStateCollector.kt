/*
 * Builds a cold flow of auth data whose producer runs on the repository's IO dispatcher and writes
 * loading and failure into the view model's state. The stages after flowOn run in the caller's
 * context, and collectState suspends until the flow completes or fails.
 */
package net.fendevik.core.zendesk

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

import net.fendevik.core.common.extensions.catchError

class ZendeskStateCollector(private val viewModel: ZendeskAuthViewModel) {
    suspend fun collectState() {
        flow<DomainZendeskAuthData> {
            AuthDataFlowLambda(viewModel.zendeskAuthRepo)(this)
        }.flowOn(viewModel.zendeskAuthRepo.ioDispatcher)
            .onStart {
                // Runs before the producer starts, so loading is set first.
                viewModel.state.update { it.copy(isLoading = true) }
            }.catchError { error ->
                viewModel.state.update {
                    it.copy(
                        success = false,
                        isLoading = false,
                        error = error
                    )
                }
            }.collect(ZendeskAuthStateCollector(viewModel))
    }
}
