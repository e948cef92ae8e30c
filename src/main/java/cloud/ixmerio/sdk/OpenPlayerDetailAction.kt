/*
 * Logs a detail-click event under the preview's session id, then, unless useCustomAction is set,
 * opens the full player for the same campaign and referrer in that session; a null preview does
 * nothing.
 */
package cloud.ixmerio.sdk

import android.app.Activity
import cloud.ixmerio.sdk.common.extension.isTablet
import cloud.ixmerio.sdk.network.IxmeRioEvent

internal class OpenPlayerDetailAction(
    private val preview: IxmeRioPreview?,
    private val data: IxmeRioPreviewData,
    private val activity: Activity
) : () -> Unit{

    fun openPlayerDetail() {

        preview?.let { pv ->
            pv.sendEventTrace("PREVIEW_CLICK_DETAIL", IxmeRioEvent.EventCategory.DETAIL_PLAYER, IxmeRioEvent.EventType.USER, pv.ixmerioSessionId)

            if(data.useCustomAction){


            }else{
                // The preview transition animation is set up only on non-tablet devices.
                if (data.canTransition && !activity.isTablet()) {
                    IxmeRio.setPreviewTransitionAnimation(activity, pv)
                }

                val playerData = IxmeRioPlayerData(data.campaignKey)

                playerData.referrer = data.referrer
                IxmeRio.playWithSession(activity, playerData, pv.ixmerioSessionId)
            }



        }
    }

    override fun invoke() {
        openPlayerDetail()
    }

}
