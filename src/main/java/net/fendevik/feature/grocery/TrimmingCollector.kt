package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that trims emitted strings and forwards to the `downstream` collector.
 */
internal class TrimmingCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Only leading and trailing whitespace is removed, so a blank string reaches downstream as
        // an empty string.
        downstream.emit(value.trim())
    }
}
