/*
 * Configures a preview shown in a popup: it reports the preview attached, copies display options
 * from the data, starts it with the stored access key and routes its callbacks to the listeners
 * kept in the data. A later dimension-ratio callback resizes the popup and pins it to a screen
 * corner, with sizes and positions stored on IxmeRioBasePreview. A null preview makes the call do
 * nothing.
 */
package cloud.ixmerio.sdk

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.IxmeRioBasePreview
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioPreviewPositionConfig
import cloud.ixmerio.sdk.common.extension.getCutoutHeight
import cloud.ixmerio.sdk.common.extension.getStatusBarHeight
import kotlinx.coroutines.launch

/**
 * Invoked with the popup to fit; a null window still gets the preview set up, and only the final
 * update is skipped.
 */
internal class PopupConfigurer(
    private val preview: IxmeRioPreview?,
    private val data: IxmeRioPreviewData,
    private val activity: Activity,
    private val view: View
): (PopupWindow?) -> Unit{

    /**
     * Each notify helper forwards to the optional listener kept in the data and does nothing when
     * it is unset.
     */
    private fun notifyCampaignListener(data: IxmeRioPreviewData, campaign: IxmeRioPlayerCampaign) {
        data.onCampaignListener?.invoke(campaign)
    }

    private fun notifyBrandListener(data: IxmeRioPreviewData, brand: IxmeRioPlayerBrand) {
        data.onBrandListener?.invoke(brand)
    }

    private fun notifyInitializeListener(data: IxmeRioPreviewData, preview: IxmeRioPreview) {
        data.onInitializeListener?.onInit(preview)
    }

    private fun notifyRenderedFirstFrameListener(data: IxmeRioPreviewData) {
        data.onRenderedFirstFrameListener?.onRendered()
    }

    /**
     * Hides the popup through IxmeRioBasePreview after the close listener runs, whether or not a
     * listener is set.
     */
    private fun notifyCloseListener(data: IxmeRioPreviewData, preview: IxmeRioPreview, closedPreview: IxmeRioPreview) {
        data.onCloseListener?.onClosed(preview)
        IxmeRioBasePreview.innerHidePopup()
    }

    override fun invoke(window: PopupWindow?) {
        preview?.let { pv ->

            pv.onPreviewAttachedToWindow()

        }
        preview?.let { pv ->

            pv.useCloseButton(data.useCloseButton)
            pv.setRadius(data.radius)
            pv.isMuted = data.isMuted
            pv.isEnabledVolumeKey = data.isEnabledVolumeKey
            pv.setResolutionType(data.resolutionType)
            pv.setPostCampaignImageVisible(data.isPostCampaignImageVisible)
            // Without an access key the setup stops here: the options above stay applied, but the
            // preview is never started and no listener below is registered.
            val key = IxmeRioCommon.getAccessKey() ?: return@let
            pv.start(
                key,
                data.campaignKey,
                data.referrer,
            )

            // A lifecycle observer is set only when the preview's context is itself a
            // LifecycleOwner.
            val lifeCycleOwner = pv.context

            if (lifeCycleOwner is LifecycleOwner) {
                pv.setLifecycleObserver(lifeCycleOwner)
            }

            pv.setOnCampaignListener {
                notifyCampaignListener(data, it)
            }

            pv.setOnBrandListener {
                notifyBrandListener(data, it)
            }

            pv.setOnInitializeListener {
                notifyInitializeListener(data, it)
            }

            pv.setOnRenderedFirstFrameListener {
                notifyRenderedFirstFrameListener(data)
            }

            pv.setOnCloseListener {
                notifyCloseListener(data,pv,it)
            }


            // Resizes the popup to the reported "w:h" ratio and re-anchors it to its configured corner
            pv.setOnDimensionRatioListener(object : IxmeRioPreview.OnDimensionRatioListener {
                override fun onRatio(ratio: String) {
                    // A finishing activity is left alone; the resize runs in the activity's
                    // lifecycle scope, so it never runs for an activity that is not a
                    // LifecycleOwner.
                    if(activity.isFinishing) return
                    (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                        try {
                            val ratioSplit = ratio.split(":")
                            // For "16:9" this gives [16, 9]; non-numeric parts are dropped, so
                            // "16:x" or "4:3:2" leaves the popup unchanged.
                            val boundaryValues = ratioSplit.mapNotNull { it.toIntOrNull() }

                            if (boundaryValues.size != 2) return@launch
                            // A wide ratio keeps the preview's width and derives the height, 320
                            // wide at 16:9 giving 320*9/16 = 180; otherwise the height is kept,
                            // 400 high at 9:16 giving 400*9/16 = 225 wide, truncated by integer
                            // division.
                            if (boundaryValues[0] > boundaryValues[1]) {
                                IxmeRioBasePreview.setFixedHeight( pv.width * boundaryValues[1] / boundaryValues[0])
                            } else {
                                IxmeRioBasePreview.setFixedWidth( pv.height * boundaryValues[0] / boundaryValues[1])
                            }

                            // Sizes and positions live on IxmeRioBasePreview, not on pv.
                            // Positions outside the four corners keep the previous x and y.
                            when (data.position) {

                                // Top corners sit below the status bar: a 24 px bar with marginTop
                                // 16 gives y = 40.
                                IxmeRioPreviewPositionConfig.TOP_LEFT -> {
                                    IxmeRioBasePreview.setPositionX( data.marginLeft)
                                    val statusBarHeight = getStatusBarHeight(activity)
                                    IxmeRioBasePreview.setPositionY( statusBarHeight + data.marginTop)
                                }

                                IxmeRioPreviewPositionConfig.TOP_RIGHT -> {
                                    // Right corners count back from the screen width: 1080 - 225 -
                                    // 16 gives x = 839.
                                    IxmeRioBasePreview.setPositionX(
                                        view.resources?.displayMetrics?.widthPixels!! - IxmeRioBasePreview.getFixedWidth() - data.marginRight)
                                    val statusBarHeight = getStatusBarHeight(activity)
                                    IxmeRioBasePreview.setPositionY( statusBarHeight + data.marginTop)
                                }

                                IxmeRioPreviewPositionConfig.BOTTOM_LEFT -> {
                                    IxmeRioBasePreview.setPositionX( data.marginLeft)
                                    // Bottom corners count up from the screen height plus the
                                    // cutout height: 2340 - 180 + 0 - 16 gives y = 2144; null
                                    // resources throw here and land in the catch.
                                    IxmeRioBasePreview.setPositionY(
                                        view.resources?.displayMetrics?.heightPixels!! - IxmeRioBasePreview.getFixedHeight() + activity.getCutoutHeight() - data.marginBottom)
                                }

                                IxmeRioPreviewPositionConfig.BOTTOM_RIGHT -> {
                                    IxmeRioBasePreview.setPositionX(
                                        view.resources?.displayMetrics?.widthPixels!! - IxmeRioBasePreview.getFixedWidth() - data.marginRight)
                                    IxmeRioBasePreview.setPositionY(
                                        view.resources?.displayMetrics?.heightPixels!! - IxmeRioBasePreview.getFixedHeight() + activity.getCutoutHeight() - data.marginBottom)
                                }

                                else -> {}
                            }
                            // Moves and resizes the popup in one call from the stored values; a
                            // null window skips it.
                            window?.update(
                                IxmeRioBasePreview.getPositionX(),
                                IxmeRioBasePreview.getPositionY(),
                                IxmeRioBasePreview.getFixedWidth(),
                                IxmeRioBasePreview.getFixedHeight()
                            )
                        } catch (e: Exception) {
                            // Failures while resizing are ignored; the popup keeps its previous bounds
                        }
                    }
                }
            })
        }
    }
}
