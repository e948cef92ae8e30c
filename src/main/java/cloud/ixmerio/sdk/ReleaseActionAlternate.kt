/*
 * Builds the preview close action, which logs the close, notifies the listener, restarts the
 * delayed player hide and traces the dismissal.
 */
package cloud.ixmerio.sdk

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.network.IxmeRioEvent
import kotlinx.coroutines.launch

private fun releaseActionAlternate(context: Context, preview: IxmeRioPreview): (Unit) -> Unit = {
    IxmeRio.sendEvent(context, "player_close", IxmeRioLog.Feature.ACTION, preview.campaignKey, mapOf("type" to "preview"))
    preview.onCloseListener?.onClosed(preview)
    preview.playerHideJob?.cancel()
    preview.playerHideJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
        // The earlier hide job was cancelled first, so the one-second timer restarts; a context
        // that is not a LifecycleOwner gets no hide.
        preview.hidePlayerAfterDelayAlternate()
    }
    if (preview.campaignConfig.campaignId != null) {
        preview.sendEventTrace(
            "PREVIEW_DISMISS",
            IxmeRioEvent.EventCategory.PREVIEW,
            IxmeRioEvent.EventType.SYSTEM,
            preview.ixmerioSessionId
        )
    }
}
