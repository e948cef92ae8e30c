@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.feature.search

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resume point of SearchResultsPagingSource.load: keeps the raw result, flags the resume in the label
// and re-enters load with this continuation.
class InvokeSuspendContinuation(
    @JvmField val `this$0`: SearchResultsPagingSource,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells load it is resuming rather than starting fresh. The lower bits still
        // hold the state.
        label = label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        val load = SearchResultsPagingSource::load as (SearchResultsPagingSource, Any?, ContinuationImpl) -> Any?
        return load(`this$0`, null, this)
    }
}
