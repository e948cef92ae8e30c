/*
 * Configures a preview for a popup window, starts it on the given shorts, and then resizes and
 * moves the popup to match the preview's aspect ratio. Card type, close button and radius are set
 * before start is called, and closing the preview dismisses the popup. The computed size and
 * corner position are kept on IxmeRioBasePreview rather than locally, and the final window update
 * reads them back from there.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

import androidx.lifecycle.LifecycleOwner

import cloud.ixmerio.sdk.common.IxmeRioBasePreview
import cloud.ixmerio.sdk.common.IxmeRioPreviewPositionConfig
import cloud.ixmerio.sdk.common.extension.getCutoutHeight
import cloud.ixmerio.sdk.common.extension.getStatusBarHeight
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCardType
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

private class PopupLayoutUpdater(
    private val id: String,
    private val srn: String?,
    private val items: List<IxmeRioShortformData>?,
    private val useCloseButton: Boolean,
    private val radius: Float,
    private val type: IxmeRioShortformCardType,
    private val config: IxmeRioPreviewPositionConfig,
    private val marginLeft: Int,
    private val marginTop: Int,
    private val marginRight: Int,
    private val marginBottom: Int,
    private val activity: Activity,
    private val view: View,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val preview: IxmeRioShortformPreview
) : (PopupWindow?) -> Unit {

    override fun invoke(popupWindow: PopupWindow?) {
        preview.type = type
        preview.useCloseButton(useCloseButton)
        preview.radius = radius
        val id = id
        val srn = srn
        preview.start(shorts = items, shortsId = id, srn = srn)
        // A lifecycle observer is attached only when the preview's context is a LifecycleOwner;
        // otherwise none is set.
        if (preview.context is LifecycleOwner) {
            preview.setLifecycleObserver(preview.context as LifecycleOwner)
        }
        preview.setOnCloseListener {
            IxmeRioBasePreview.dismissPopup()
        }

        // Fit the popup to the preview's aspect ratio, then place it in the configured corner
        preview.dimensionRatio?.let {
            // The ratio is split on colons and non-numeric parts are dropped, so "9:16" gives [9,
            // 16]; anything that does not leave exactly two numbers skips the sizing, the
            // placement and the update.
            val dimension = it.split(":").mapNotNull { ratio ->
                ratio.toIntOrNull()
            }
            if (dimension.size == 2) {
                // Only one dimension changes and the other keeps its stored value. For a wider
                // ratio with maxHeight 600 and 16:9, the height becomes 600 * 9 / 16 = 337 by
                // integer division. Otherwise, with maxWidth 600 and 9:16, the width becomes 337.
                if (dimension[0] > dimension[1]) {
                    IxmeRioBasePreview.fixedHeight2 = maxHeight * dimension[1] / dimension[0]
                } else {
                    IxmeRioBasePreview.fixedWidth2 = maxWidth * dimension[0] / dimension[1]
                }
            } else {
                return@let
            }

            // Any other position leaves the stored coordinates as they were, but the popup is
            // still updated with them.
            when (config) {
                IxmeRioPreviewPositionConfig.TOP_LEFT -> {
                    IxmeRioBasePreview.positionX2 = marginLeft
                    // Top corners start below the status bar, offset by the top margin.
                    IxmeRioBasePreview.positionY2 = getStatusBarHeight(activity) + marginTop
                }

                IxmeRioPreviewPositionConfig.TOP_RIGHT -> {
                    // The right edge is aligned by subtracting the popup width and right margin
                    // from the screen width, for example 1080 - 337 - 24 = 719.
                    IxmeRioBasePreview.positionX2 =
                        view.resources.displayMetrics.widthPixels - IxmeRioBasePreview.fixedWidth2 - marginRight
                    IxmeRioBasePreview.positionY2 = getStatusBarHeight(activity) + marginTop
                }

                IxmeRioPreviewPositionConfig.BOTTOM_LEFT -> {
                    IxmeRioBasePreview.positionX2 = marginLeft
                    // Bottom placement adds the cutout height to the screen height before
                    // subtracting the popup height and the bottom margin.
                    IxmeRioBasePreview.positionY2 =
                        view.resources.displayMetrics.heightPixels - IxmeRioBasePreview.fixedHeight2 + getCutoutHeight(
                            activity
                        ) - marginBottom
                }

                IxmeRioPreviewPositionConfig.BOTTOM_RIGHT -> {
                    IxmeRioBasePreview.positionX2 =
                        view.resources.displayMetrics.widthPixels - IxmeRioBasePreview.fixedWidth2 - marginRight
                    IxmeRioBasePreview.positionY2 =
                        view.resources.displayMetrics.heightPixels - IxmeRioBasePreview.fixedHeight2 + getCutoutHeight(
                            activity
                        ) - marginBottom
                }

                else -> {}
            }

            // Size and position live in shared statics on IxmeRioBasePreview, so this also
            // changes what later readers see.
            popupWindow?.update(
                IxmeRioBasePreview.positionX2,
                IxmeRioBasePreview.positionY2,
                IxmeRioBasePreview.fixedWidth2,
                IxmeRioBasePreview.fixedHeight2
            )
        }
    }
}
