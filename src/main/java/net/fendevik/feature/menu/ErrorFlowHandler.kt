package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

/**
 * Holds no state; handleErrors can only be called inside a FlowCollector scope.
 */
internal class ErrorFlowHandler() {
    // Errors are ignored; nothing is emitted.
    suspend fun FlowCollector<*>.handleErrors(error: FendevikError) {
    }
}
