// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.feature.search

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation supporting suspension inside `SearchPagingSource.loadPage`. */
internal class SearchUseCaseContinuation(
    private val useCase: net.fendevik.feature.search.SearchPagingSource,
    c: Continuation<Any?>?,
) : ContinuationImpl(c) {
    /**
     * Slots that loadPage can read and write through this continuation, holding a paging source
     * and an index across a suspension.
     */
    var result : Result<Any?> = Result.success(null)
    var resumeState : Int = 0
    var cachedUseCase : net.fendevik.feature.search.SearchPagingSource? = null
    var index : Int = 0
    override fun invokeSuspend(value: Result<Any?>) : Any? {
        result = value
        // The top bit is set without touching the lower bits, and loadPage then receives this
        // object carrying both the stored result and the updated state.
        resumeState = resumeState or Int.MIN_VALUE
        return useCase.loadPage(null, this)
    }
}
