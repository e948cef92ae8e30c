/*
 * Forwards each emitted string downstream as the String form of kotlin.text.s.p1 applied to it.
 */
package net.fendevik.feature.search

import kotlinx.coroutines.flow.FlowCollector

class TrimmingCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) = downstream.emit(kotlin.text.s.p1(value).toString())
}
