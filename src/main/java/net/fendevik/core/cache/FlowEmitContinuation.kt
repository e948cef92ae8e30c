package net.fendevik.core.cache

class FlowEmitContinuation(private val collector: NationalGameConfigFlowMapper) {
    var result: Any? = null
    var label: Int = 0

    @JvmName("invokeSuspend")
    suspend operator fun invoke(result: Any?): Any? {
        this.result = result
        // The sign bit marks the continuation as resumed.
        this.label = this.label or Integer.MIN_VALUE
        // Always forwards null to the collector and returns what emit returns.
        return collector.emit(value = null)
    }
}
