/*
 * Each function returns a lambda whose captured job, launched in the given scope, decides which
 * calls reach the callback.
 */
package cloud.ixmerio.sdk.common.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> debounce(
    duration: Long,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit,
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()
        // Cancelling the pending job restarts the wait, so a burst of calls passes on only its
        // last value.
        debounceJob = coroutineScope.launch {
            delay(duration)
            destinationFunction(param)
        }
    }
}

fun <T> throttleFirst(
    duration: Long = 300,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit,
): (T) -> Unit {
    var workingJob: Job? = null
    return { param: T ->
        if (workingJob == null || workingJob?.isCompleted == true) {
            // The job spans the call and the delay that follows it, so calls made before it
            // completes are dropped, not queued.
            workingJob = coroutineScope.launch {
                destinationFunction(param)
                delay(duration)
            }
        }
    }
}
