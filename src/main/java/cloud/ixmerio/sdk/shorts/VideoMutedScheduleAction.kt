/*
 * Routes each call through a throttleFirst wrapper, set to 300 ms and bound to the given scope,
 * around the preview's videoMutedCallback.
 */
package cloud.ixmerio.sdk.shorts

import androidx.lifecycle.LifecycleCoroutineScope
import cloud.ixmerio.sdk.common.extension.throttleFirst

private class VideoMutedScheduleAction(
    private val scope: LifecycleCoroutineScope,
    private val preview: IxmeRioShortformPreview,
) : () -> Unit {
    override fun invoke() {
        scheduleVideoMuted()
    }

    /**
     * The wrapper is built lazily on the first invoke, so preview.videoMutedCallback is read then,
     * not at construction.
     */
    private val throttledVideoMuted by lazy {
        throttleFirst(300L, scope, preview.videoMutedCallback)
    }

    private fun scheduleVideoMuted() {
        throttledVideoMuted.invoke(Unit)
    }
}
