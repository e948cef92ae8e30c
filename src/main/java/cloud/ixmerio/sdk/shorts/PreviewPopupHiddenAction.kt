/*
 * Handles the preview being hidden. The item currently playing is reported either to the handler,
 * together with a PREVIEW_HIDDEN view trace, or to the page through the bridge. The preview's
 * video is then released and the preview is destroyed.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.network.IxmeRioEvent
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import kotlinx.coroutines.launch

private class PreviewPopupHiddenAction(
    private val list: List<IxmeRioShortformData>,
    private val preview: IxmeRioShortformPreview,
    private val handlerEnabled: Boolean,
    private val activity: Activity,
    private val handler: IxmeRioShortformHandler?,
    private val srn: String?,
    private val referrer: String?,
) : () -> Unit {
    override fun invoke() {
        onPreviewHidden()
    }

    private fun onPreviewHidden() {
        // A null item (index out of range) is still reported, just without shortsInfo.
        val data = list.getOrNull(preview.currentMediaItemIndex)

        // handlerEnabled selects the native path. When the activity is not a LifecycleOwner, that
        // path sends nothing, but the preview is still torn down below.
        if (handlerEnabled) {
            if (activity is LifecycleOwner) {
                activity.lifecycleScope.launch {
                    handler?.onEvent(
                        activity,
                        null,
                        "PREVIEW_HIDDEN",
                        IxmeRioShortformMessageShortsInNative(
                            shortsInfo = data,
                        ).toMap()
                    )

                    // The trace is sent from the same coroutine after onEvent returns. Its srn
                    // prefers the srn given to this action over the item's srn.
                    IxmeRioEvent.sendShortformEventTrace(
                        IxmeRioShortformEventTraceRequest(
                            srn = srn ?: data?.srn,
                            action = "PREVIEW_HIDDEN",
                            targetType = "VIEW",
                            targetContext = "PREVIEW",
                            referrer = referrer
                        )
                    )
                }
            }
        } else {
            IxmeRioShortformBridgeInterface.sendMessage(
                IxmeRioShortformCustomerSendingMessage.ON_SHORTFORM_PREVIEW_HIDDEN,
                IxmeRioShortformMessageOnShortformPreviewHidden(
                    shortsInfo = data
                )
            )
        }

        // Release and destroy run in both branches, after the item has been read and the message
        // sent or launched.
        preview.releaseVideo()
        preview.destroy()
    }
}
