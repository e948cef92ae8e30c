// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.feature.search

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation supporting suspension inside `SearchRepository.getRestaurants`. */
internal class RestaurantRepositoryContinuation(
    private val owner: net.fendevik.feature.search.SearchRepository,
    c: ContinuationImpl?,
) : ContinuationImpl(c) {
    /**
     * Mutable slots that getRestaurants can read and write through the continuation it is handed.
     * They include the query, page, coordinates, repository and a six-argument callback.
     */
    var result : Result<Any?> = Result.success(null)
    var resumeState : Int = 0
    var query : String? = null
    var page : Int = 0
    var latitude : Double = 0.0
    var longitude : Double = 0.0
    var repository : net.fendevik.feature.search.SearchRepository? = null
    var callback : Function6<*, *, *, *, *, *, *>? = null
    override fun invokeSuspend(value: Result<Any?>) : Any? {
        result = value
        // Setting the top bit leaves the lower bits of resumeState unchanged, so both the earlier
        // value and the flag reach getRestaurants.
        resumeState = resumeState or Int.MIN_VALUE
        return owner.getRestaurants(null, 0, null, this)
    }
}
