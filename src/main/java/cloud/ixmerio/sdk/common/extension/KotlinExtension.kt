package cloud.ixmerio.sdk.common.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun debounce(
    duration: Long,
    coroutineScope: CoroutineScope,
    destinationFunction: (Any?) -> Unit,
): (Any?) -> Unit {
    var debounceJob: Job? = null
    // Each call cancels the pending job, so only the last param is delivered, duration ms after
    // the calls stop.
    return { param: Any? ->
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(duration)
            destinationFunction(param)
        }
    }
}

fun throttleFirst(
    duration: Long = 300,
    coroutineScope: CoroutineScope,
    destinationFunction: (Any?) -> Unit,
): (Any?) -> Unit {
    var workingJob: Job? = null
    return { param: Any? ->
        if (workingJob == null || workingJob?.isCompleted == true) {
            workingJob = coroutineScope.launch {
                destinationFunction(param)
                delay(duration)
            }
        }
    }
}
