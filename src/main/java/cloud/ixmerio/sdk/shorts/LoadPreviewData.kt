/*
 * Fetches the shorts related to an id, reads the SDK preview settings from the shorts config, and
 * shows a preview popup sized and placed from those settings. A failed related fetch still shows
 * the popup, just without a list, but a missing or failing config returns before anything is
 * shown.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity
import android.view.View

import cloud.ixmerio.sdk.common.extension.dpToPx
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.IxmeRioShortformServiceImpl

internal suspend fun loadPreviewData(
    activity: Activity,
    shortsId: String,
    isAutoClosed: Boolean,
    canTransition: Boolean,
    canVibrated: Boolean,
    listener: View.OnClickListener
) {
    // runCatching turns any failure of getRelated into null, so shortsList and parentSrn below
    // become null instead of stopping the popup.
    val data = runCatching { IxmeRioShortformServiceImpl().getRelated(shortsId, null) }.getOrNull()
    val sdkConfig = try {
        IxmeRioNetwork.getSafeShortsConfig().sdk ?: return
    } catch (_: Exception) {
        return
    }
    IxmeRioShortformPreview.showPopupFromInternal(
        IxmeRioShortformPreviewInternalData(
            activity = activity,
            id = shortsId,
            shortsList = data?.shortsList,
        ).apply {
            // Width and height both come from previewMaxSize, so the popup starts square; each dp
            // value is converted to pixels for this activity and truncated by toInt.
            width = sdkConfig.previewMaxSize.dpToPx(activity).toInt()
            height = sdkConfig.previewMaxSize.dpToPx(activity).toInt()
            marginTop = sdkConfig.previewMarginTop.dpToPx(activity).toInt()
            marginBottom = sdkConfig.previewMarginBottom.dpToPx(activity).toInt()
            marginLeft = sdkConfig.previewMarginLeft.dpToPx(activity).toInt()
            marginRight = sdkConfig.previewMarginRight.dpToPx(activity).toInt()
            // Radius keeps the Float from dpToPx without truncation.
            radius = sdkConfig.previewRadius.dpToPx(activity)
            setIsAutoClosed(isAutoClosed)
            this.canTransition = canTransition
            this.canVibrated = canVibrated
            useCloseButton = sdkConfig.previewUseCloseButton
            enabledSwipeOut = sdkConfig.enabledSwipeOut
            position = sdkConfig.previewPosition.config
            muted = sdkConfig.previewIsMuted
            enabledVolumeKey = false
            useCustomAction = false
            relatedData = null
            setIsNativeEventTrace(true)
            parentSrn = data?.srn
            referrer = null
            handler = null
            onClickListener = listener
        }
    )
}
