/*
 * Reports a preview click twice: first to the host handler as a PREVIEW_CLICK_SHOW event with the
 * shorts data converted to a map, then as a network event trace of the UI source and PREVIEW card
 * type.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity

import cloud.ixmerio.sdk.network.IxmeRioEvent
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

private suspend fun sendPreviewClickTrace(
    activity: Activity?,
    srn: String?,
    handler: IxmeRioShortformHandler?,
    shortsData: IxmeRioShortformData?,
    referrer: String?,
    entryPoint: String?
) {
    handler?.onEvent(
        activity,
        null,
        "PREVIEW_CLICK_SHOW",
        IxmeRioShortformMessageShortsInNative(shortsData).toMap()
    )
    IxmeRioEvent.sendShortformEventTrace(
        IxmeRioShortformEventTraceRequest(
            srn = srn ?: shortsData?.srn,
            eventType = "PREVIEW_CLICK_SHOW",
            sourceType = "UI",
            cardType = "PREVIEW",
            referrer = referrer,
            entryPoint = entryPoint
        )
    )
}
