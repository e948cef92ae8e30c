/*
 * Takes a flow collector and an error and returns Unit, emitting nothing to the collector.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

class FendevikErrorFlowHandler2 {
    suspend operator fun invoke(flow: FlowCollector<*>, error: FendevikError) =
        Unit
}
