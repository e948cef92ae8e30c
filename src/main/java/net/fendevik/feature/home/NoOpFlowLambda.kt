/*
 * A suspend callback for a flow collector that does nothing and returns at once.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector

class NoOpFlowLambda {
    suspend operator fun invoke(it: FlowCollector<Any?>) { /* no-op */
    }
}
