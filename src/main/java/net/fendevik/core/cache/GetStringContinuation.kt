/*
 * Keeps the state, including a key field, of a suspended FendevikConfigRepository.findItemByKey
 * call. On resume it saves the result, sets label's sign bit and calls findItemByKey with null and
 * itself.
 */
package net.fendevik.core.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetStringContinuation(repository: FendevikConfigRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var key: String? = null
    var result: Any? = null
    var label: Int = 0
    val owner: FendevikConfigRepository
    override fun invokeSuspend(`result`: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.findItemByKey(null, this)
    }

    init {
        owner = repository
    }
}
