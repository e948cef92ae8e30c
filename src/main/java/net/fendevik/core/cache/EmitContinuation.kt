/*
 * Holds the state of a suspended ListMappingCollector.emit call. When resumed, invokeSuspend
 * stores the result, sets the sign bit of label, and calls emit again with a null value and
 * itself.
 */
package net.fendevik.core.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(collector: ListMappingCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    val owner: ListMappingCollector
    override fun invokeSuspend(`result`: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }

    init {
        owner = collector
    }
}
