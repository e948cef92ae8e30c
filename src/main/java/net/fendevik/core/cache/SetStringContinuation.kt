/*
 * Keeps the state, including a key, of a suspended FendevikConfigRepository.isItemEnabled call. On
 * resume it records the result, sets the sign bit of label and calls isItemEnabled with null and
 * itself.
 */
package net.fendevik.core.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SetStringContinuation(repository: FendevikConfigRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var key: String? = null
    var result: Any? = null
    var label: Int = 0
    val owner: FendevikConfigRepository
    override fun invokeSuspend(`result`: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.isItemEnabled(null, this)
    }

    init {
        owner = repository
    }
}
