/*
 * Runs a countdown of the given seconds, converted to milliseconds, by building a flow from
 * CountdownLambda and passing each emission to a TimerTickCollector bound to the same owner.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.TimeUnit

class CountDownTimerLambda(
    private val owner: CountdownViewModel,
    private val durationSeconds: Long,
) {
    suspend fun run() {
        val durationMillis = TimeUnit.SECONDS.toMillis(durationSeconds)
        // flowOn moves only the emitting side onto the owner's ioDispatcher, and collection stays
        // in the caller's coroutine context.
        flow(CountdownLambda(durationMillis)).flowOn(owner.ioDispatcher).collect(TimerTickCollector(owner))
    }
}
