/*
 * Passes on only search queries that are empty or at least MIN_SEARCH_LENGTH characters long.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

internal class MinLengthFilterCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // An empty query is let through so that clearing the search still reaches downstream; "ab"
        // is dropped and "abc" is passed on.
        if (value.isEmpty() || value.length >= MIN_SEARCH_LENGTH) {
            downstream.emit(value)
        }
    }

    companion object {
        const val MIN_SEARCH_LENGTH = 3
    }
}
