package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

// Stops loading, stores the error and clears the coupon list in the UI state.
class ErrorStateUpdate(private val state: GroceryStoreViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        error: FendevikError?
    ) {
        // Only these three fields change. update may rerun this lambda if uiState changed
        // meanwhile, so it must stay free of side effects.
        state.uiState.update { it ->
            it.copy(
                isLoading = false,
                error = error,
                couponList = null
            )
        }
    }
}
