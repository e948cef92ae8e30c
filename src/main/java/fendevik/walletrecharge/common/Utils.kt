/*
 * Wraps a Flow so that collecting it simply collects the wrapped flow, and adds a watch hook for
 * emitted values.
 */
package fendevik.walletrecharge.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

class CommonFlow<T>(
    private val origin: Flow<T>,
) : Flow<T> {
    // Passes every emitted value to the block.
    fun watch(block: (T) -> Unit): Flow<T> =
        onEach { block(it) }

    override suspend fun collect(collector: FlowCollector<T>) =
        origin.collect(collector)
}

internal fun <T> Flow<T>.asCommonFlow(): CommonFlow<T> =
    CommonFlow(this)
