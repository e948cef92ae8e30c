/*
 * Wraps a ConfirmationState collector so upstream ResendVisibilityState values reach it, each one
 * converted on emit.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlowCollector(
    private val collector: FlowCollector<ConfirmationState>
) : FlowCollector<ResendVisibilityState> {
    override suspend fun emit(value: ResendVisibilityState) {
        collector.emit(ConfirmationState(value.isResendVisible))
    }
}
