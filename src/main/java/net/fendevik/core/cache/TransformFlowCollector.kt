package net.fendevik.core.cache

import kotlinx.coroutines.flow.FlowCollector

// Emits the transformed value, or null when the transform throws.
public class TransformFlowCollector<T, R>(
    public val downstream: FlowCollector<R?>,
    public val transform: (value: T) -> R?,
) : FlowCollector<T> {
    /**
     * Only Exception is caught, so an Error still propagates. Downstream cannot tell a failed
     * transform from one that returned null.
     */
    override suspend fun emit(value: T) {
        val tmp1 =
            try {
                transform(value)
            } catch (e: Exception) {
                null
            }
        downstream.emit(tmp1)
    }
}
