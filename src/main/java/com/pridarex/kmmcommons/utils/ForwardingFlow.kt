/*
 * Delegates collection to the wrapped Flow and adds watch, which collects in a given scope and
 * returns the Job for cancelling.
 */
package com.pridarex.kmmcommons.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ForwardingFlow<T>(
    private val origin: Flow<T>
): Flow<T> by origin {

    // Hands every emitted value to the given callback
    fun watch(scope: CoroutineScope, block: (T) -> Unit): Job =
        onEach { block(it) }.launchIn(scope)
}
