/*
 * Holds the suspended state of TrimmingCollector.emit: on resume it stores the result, sets the
 * sign bit of label, and calls emit again with itself as the continuation.
 */
package net.fendevik.feature.search

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SearchEmitContinuation(
    val owner: TrimmingCollector,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return owner.emit(null, this)
    }
}
