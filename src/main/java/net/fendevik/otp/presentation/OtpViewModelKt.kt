/*
 * Runs a fresh provider flow each time the trigger enters RETRYING and drops the previous run;
 * nothing runs while the trigger stays IDLE.
 */
package net.fendevik.otp.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

internal fun <T> retryableFlow(
    retryTrigger: RetryTrigger,
    flowProvider: () -> Flow<T>
): Flow<T> {
    return retryTrigger.state
        .filter { it == RetryTrigger.State.RETRYING }
        .flatMapLatest {
            flowProvider()
        }
        .onEach {
            // StateFlow skips equal values, so this reset lets the next retry() emit again.
            retryTrigger.state.value = RetryTrigger.State.IDLE
        }
}
