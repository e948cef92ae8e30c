/*
 * Wraps a MutableStateFlow with asForwardingFlow. It checks that watch, launched in the
 * runBlocking scope, receives the current value and then each update, and that first() reads the
 * latest value.
 */
package com.pridarex.kmmcommons.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class ForwardingFlowTest {
    @Test
    fun watchersAndCollectorsSeeTheStateUpdates() = runBlocking {
        val state = MutableStateFlow(1)
        val flow = state.asForwardingFlow()
        val watched = mutableListOf<Int>()
        val job = flow.watch(this) { watched += it }
        // Lets the watcher start and receive 1 before the value changes; the next yield lets it
        // receive 2 before cancel.
        yield()
        state.value = 2
        yield()
        job.cancel()
        assertEquals(listOf(1, 2), watched)
        assertEquals(2, flow.first())
    }
}
