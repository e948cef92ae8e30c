/*
 * Calls the owner's emit with null and returns its result.
 */
package net.fendevik.feature.grocery

/** Continuation that resumes [TrimmingFlowCollector.emit]. */
class EmitContinuation4(
    private val owner: TrimmingFlowCollector,
) {
    suspend fun invokeSuspend(): Any? = owner.emit(null)
}
