/*
 * Handles a tap on the preview. It reads the item currently playing, may prepare a transition, and
 * reports the click to the handler. It then either gives the selection to the handler or sends it
 * to the page through the bridge. Both handler calls run in the activity's lifecycleScope, so they
 * happen only when the activity is a LifecycleOwner.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import kotlinx.coroutines.launch

private class PreviewPopupClickAction(
    private val list: List<IxmeRioShortformData>,
    private val preview: IxmeRioShortformPreview,
    private val prepareTransition: Boolean,
    private val activity: Activity,
    private val skipHandler: Boolean,
    private val useHandler: Boolean,
    private val handler: IxmeRioShortformHandler?,
    private val srn: String,
    private val relatedData: IxmeRioShortformRelatedData,
    private val parentSrn: String?,
) : () -> Unit {
    override fun invoke() {
        handlePopupAction()
    }

    private fun handlePopupAction() {
        val sessionId = IxmeRioCommon.getIxmerioSessionId()
        // getOrNull gives null when the index is outside the list (for example index 0 of an empty
        // list), which is why the fields below fall back to 0, "" or -1.
        val data = list.getOrNull(preview.currentMediaItemIndex)

        if (prepareTransition) {
            IxmeRioShortform.prepareTransition(activity, preview)
        }

        // skipHandler suppresses only this click event; the selection step below still runs.
        if (!skipHandler) {
            if (activity is LifecycleOwner) {
                activity.lifecycleScope.launch {
                    handler?.onEvent(
                        activity,
                        preview,
                        IxmeRioShortformPreviewEvent.IxmeRioShortformPreviewEventClicked,
                        IxmeRioShortformMessageShortformPreviewClicked(
                            shortsType = ShortformType.FEED,
                            currentSessionId = sessionId,
                            playIndex = data?.media?.playIndex ?: 0,
                            videoIdx = data?.media?.videoIdx ?: 0,
                            shortsId = data?.srn ?: "",
                            tags = relatedData.getUserTagsMap(),
                            userId = relatedData.getUserId()
                        ).toMap(),
                    )
                }
            }
        }

        // Exactly one path runs per tap. If useHandler is set but the activity is not a
        // LifecycleOwner, no selection is sent at all.
        if (useHandler) {
            (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                // The srn passed here is parentSrn, not the item's own srn, which goes in shortsId
                // instead.
                handler?.onFeedItemPlaySelected(
                    context = activity,
                    index = data?.index ?: -1,
                    srn = parentSrn ?: "",
                    currentSessionId = sessionId,
                    shortsId = data?.srn ?: ""
                )
            }
        } else {
            IxmeRioShortformBridgeInterface.sendMessage(
                IxmeRioShortformCustomerSendingMessage.ON_CLICK_SHORTFORM_PREVIEW,
                IxmeRioShortformMessageOnClickShortformPreview(
                    shortsInfo = data
                )
            )
        }
    }
}
