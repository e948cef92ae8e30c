/*
 * Waits 30 seconds without blocking, then starts the preview; cancellation skips the start.
 */
package cloud.ixmerio.sdk

import kotlinx.coroutines.delay

suspend fun IxmeRioPreview.startAfterDelay() {
        delay(30000)
        start()
    }
