package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

/**
 * Error handler that ignores the error.
 */
class NoOpErrorFlowCollector<T : Any> {
    /**
     * Emits nothing and changes no state, so the error is dropped.
     */
    suspend operator fun invoke(paging: FlowCollector<PagingData<T>>, error: FendevikError) {}
}
