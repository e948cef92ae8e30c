/*
 * Receives emitted auth data and marks the view model's state as finished and successful, clearing
 * any error; the data itself is not stored.
 */
package net.fendevik.core.zendesk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ZendeskAuthStateCollector(
    private val viewModel: ZendeskAuthViewModel
) : FlowCollector<DomainZendeskAuthData> {
    override suspend fun emit(value: DomainZendeskAuthData) {
        viewModel.state.update { currentState ->
            currentState.copy(
                isLoading = false,
                success = true,
                error = null
            )
        }
    }
}
