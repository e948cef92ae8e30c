/*
 * Keeps the state of a suspended FendevikConfigRepository.getConfigIntValue call. Resuming stores
 * the result, sets the sign bit of label and re-enters getConfigIntValue with this continuation.
 */
package net.fendevik.core.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PreferenceContinuation(repository: FendevikConfigRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    val owner: FendevikConfigRepository
    override fun invokeSuspend(`result`: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.getConfigIntValue(this)
    }

    init {
        owner = repository
    }
}
