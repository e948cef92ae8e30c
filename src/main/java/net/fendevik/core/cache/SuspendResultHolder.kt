@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.core.cache

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that records the resumed result and marks its label as resumed.
 */
internal class SuspendResultHolder protected constructor() :
    ContinuationImpl(null) {
    public var result: Any? = null
    public var resultFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit, keeping any lower flag bits already stored.
        this.resultFlags = this.resultFlags or Int.MIN_VALUE
        // Always throws after recording, so the result is read from the fields.
        throw NullPointerException()
    }
}
