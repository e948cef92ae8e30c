package net.fendevik.core.cache

/**
 * Holds the last result and the state label. The protected constructor means only a subclass can
 * create one.
 */
class SuspendCallContinuation protected constructor() {
    var result: Any? = null
    var label: Int = 0

    @JvmName("invokeSuspend")
    operator fun invoke(result: Any?): Any? {
        this.result = result
        // The sign bit marks the continuation as resumed.
        this.label = this.label or Integer.MIN_VALUE
        // There is no suspend call to resume here, so resuming always fails.
        throw NullPointerException()
    }
}
