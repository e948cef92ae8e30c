package cloud.ixmerio.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Runs the action, then ignores further calls until the delay after it has passed.
internal class ThrottleFirstLambda<T>(
    private val scope: CoroutineScope,
    private val action: (T) -> Unit,
    private val delayMillis: Long,
) : (T) -> Unit {
    private var job: Job? = null

    private fun launch(x: T) {
        // Calls made while the previous job is active are dropped, not queued.
        if (job == null || job?.isCompleted == true) {
            job = scope.launch {
                action(x)
                // The delay keeps the job active, so the window runs delayMillis after the action
                // returns.
                delay(delayMillis)
            }
        }
    }

    override fun invoke(x: T) {
        launch(x)
    }
}
