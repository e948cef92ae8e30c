/*
 * Routes each call through a throttleFirst wrapper, set to 300 ms and bound to the given scope,
 * around the preview's videoUnmutedCallback.
 */
package cloud.ixmerio.sdk.shorts

import androidx.lifecycle.LifecycleCoroutineScope
import cloud.ixmerio.sdk.common.extension.throttleFirst

private class VideoUnmutedScheduleAction(
    private val scope: LifecycleCoroutineScope,
    private val preview: IxmeRioShortformPreview,
) : () -> Unit {
    override fun invoke() {
        scheduleVideoUnmuted()
    }

    /**
     * Unlike the muted action, this wrapper is built eagerly, so preview.videoUnmutedCallback must
     * already be set when this action is constructed.
     */
    private val throttledVideoUnmuted = throttleFirst(300L, scope, preview.videoUnmutedCallback)

    private fun scheduleVideoUnmuted() {
        throttledVideoUnmuted.invoke(Unit)
    }
}
