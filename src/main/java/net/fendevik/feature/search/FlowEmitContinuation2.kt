@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.feature.search

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resume point of SearchPagingDataCollector.emit: keeps the raw result, flags the resume in the label
// and re-enters emit with this continuation.
class FlowEmitContinuation2(
    @JvmField val `this$0`: SearchPagingDataCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells emit it is resuming rather than starting fresh. The lower bits still
        // hold the state.
        label = label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        val emit = SearchPagingDataCollector::emit as (SearchPagingDataCollector, Any?, Continuation<Any?>) -> Any?
        return emit(`this$0`, null, this)
    }
}
