/*
 * Connects the chat input dialog to the player. Sent text goes to the view model, and keyboard
 * changes become a bottom margin for the chat list. onKeyboardChanged picks a formula by
 * orientation, API level, navigation bar and cutout. It converts the pixel result to
 * density-independent units before handing it over.
 */
package cloud.ixmerio.sdk

import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import cloud.ixmerio.sdk.common.chat.IxmeRioChatInputDialog
import cloud.ixmerio.sdk.common.extension.getCutoutHeight
import cloud.ixmerio.sdk.common.extension.getNavigationBarHeight
import cloud.ixmerio.sdk.common.extension.getStatusBarHeight
import cloud.ixmerio.sdk.common.extension.logDebug

class IxmeRioPlayerChatInputListener(private val activity: IxmeRioPlayerActivity): IxmeRioChatInputDialog.ChatInputListener {

    /**
     * Returns a lambda so the dialog can send later, and each call forwards the text to
     * viewModel.sendMessage.
     */
    override fun getSendMessageListener(): (String) -> Unit {
        return {
            activity.viewModel.sendMessage(it)
        }
    }

    override fun onKeyboardChanged(screenHeight: Int, bottom: Int) {
        val displayMetricsScreenHeight = activity.resources.displayMetrics.heightPixels
        val screenDensity = activity.resources.displayMetrics.density
        // API 30 and above use the window bounds' bottom. Older versions read the display's real
        // metrics, which count system bars that heightPixels may leave out.
        val screenSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetric = activity.windowManager.currentWindowMetrics
            windowMetric.bounds.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
        logDebug("realScreenHeight=$screenSize,displayMetricsHeight=$displayMetricsScreenHeight, screenHeight=$screenHeight, (displayMetricsHeight-screenHeight)=${displayMetricsScreenHeight-screenHeight}, bottom=$bottom, soft=${getNavigationBarHeight(activity)}, status=${getStatusBarHeight(activity)}, notch=${activity.getCutoutHeight()}")
        val safeAreaInset = if(activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Landscape
            val paddingSize = if(screenSize - displayMetricsScreenHeight == getNavigationBarHeight(activity)) {
                if(activity.getCutoutHeight() > 0) {
                    screenSize - bottom
                } else {
                    if(getNavigationBarHeight(activity) < getStatusBarHeight(activity)) {
                        screenHeight - bottom
                    } else {
                        screenHeight - bottom + getStatusBarHeight(activity)
                    }
                }
            } else {
                screenSize - bottom - getStatusBarHeight(activity)
            }
            // Dividing by density turns pixels into dp, so 300 px at density 2.75 gives about
            // 109.1.
            paddingSize / screenDensity
        } else {
            //Portrait
            logDebug("Android OS:${Build.VERSION.RELEASE}, SDK_INT:${Build.VERSION.SDK_INT}")
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                IxmeRio.logInternal("IxmeRioLogType.APP", "realScreenHeight=$screenSize,displayMetricsHeight=$displayMetricsScreenHeight, screenHeight=$screenHeight, bottom=$bottom, soft=${getNavigationBarHeight(activity)}, status=${getStatusBarHeight(activity)}, notch=${activity.getCutoutHeight()}")
                // With a navigation bar, the inset subtracts the navigation and status difference,
                // so 2000 minus 1200 with bars of 126 and 63 gives 737 px.
                if (getNavigationBarHeight(activity) > 0) {
                    ((screenHeight - bottom) - (getNavigationBarHeight(activity) - getStatusBarHeight(activity))) / screenDensity
                } else {
                    (screenHeight - bottom - getStatusBarHeight(activity)) / screenDensity
                }
            } else {
                if(activity.getCutoutHeight() > 0) {
                    (screenHeight - bottom) / screenDensity
                } else {
                    (screenHeight - bottom - getStatusBarHeight(activity)) / screenDensity
                }
            }
        }
        // toInt truncates toward zero, so 109.1 becomes 109, and a negative inset is passed on as
        // is.
        activity.viewModel.setChatListMarginBottom(safeAreaInset.toInt())
    }
}
