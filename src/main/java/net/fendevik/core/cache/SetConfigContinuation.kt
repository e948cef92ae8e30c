/*
 * Keeps the state, including a source repository and a flag, of a suspended saveConfigFlag call.
 * On resume it stores the result, sets label's sign bit and calls owner.saveConfigFlag(false,
 * this), passing a fixed false.
 */
package net.fendevik.core.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SetConfigContinuation(repository: FendevikConfigRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var source: FendevikConfigRepository? = null
    var flag: Boolean = false
    var result: Any? = null
    var label: Int = 0
    val owner: FendevikConfigRepository
    override fun invokeSuspend(`result`: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.saveConfigFlag(false, this)
    }

    init {
        owner = repository
    }
}
