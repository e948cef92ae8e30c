/*
 * Reports a preview as shown. The current item goes to the preview's handler as a PREVIEW_SHOWN
 * event, then a PREVIEW_SHOWN view trace is sent.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import cloud.ixmerio.sdk.network.IxmeRioEvent
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

private fun notifyPreviewShown(
    preview: IxmeRioShortformPreview,
    context: Context,
    data: IxmeRioShortformData?,
) {
    // With no handler set, only the trace below is sent.
    preview.handler?.onEvent(
        context,
        null,
        "PREVIEW_SHOWN",
        IxmeRioShortformMessageShortsInNative(
            shortsInfo = data,
        ).toMap(),
    )
    // The trace's srn prefers the preview's parentSrn over the item's own srn.
    IxmeRioEvent.sendShortformEventTrace(
        IxmeRioShortformEventTraceRequest(
            srn = preview.parentSrn ?: data?.srn,
            action = "PREVIEW_SHOWN",
            targetType = "VIEW",
            targetContext = "PREVIEW",
            referrer = preview.referrer
        )
    )
}
