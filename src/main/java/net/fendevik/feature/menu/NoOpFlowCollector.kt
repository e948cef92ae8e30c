/*
 * Invoking with any collector returns at once and emits nothing.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector

class NoOpFlowCollector {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // No-op: completes immediately
    }
}
