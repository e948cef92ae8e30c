/*
 * Flow error handler that ignores every FendevikError, emitting nothing to the collector and not
 * rethrowing.
 */
package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

class ErrorHandlingLambda : suspend (FlowCollector<*>, FendevikError) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: FendevikError) {
        // Errors are ignored.
    }
}
