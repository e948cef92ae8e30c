/*
 * Passes strings to the wrapped collector only when empty or at least three characters long, so
 * "ab" is dropped.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

internal class StringLengthFilter(
    private val upstream: FlowCollector<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isEmpty() || value.length >= 3) {
            upstream.emit(value)
        }
    }
}
