/*
 * Accepts a flag-state flow collector and an error, then returns without emitting anything.
 */
package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

private class ErrorHandlerLambda {
    suspend fun invoke(
        collector: FlowCollector<FeatureFlagState?>,
        e: FendevikError
    ) {
    }
}
