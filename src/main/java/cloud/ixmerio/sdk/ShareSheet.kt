/*
 * Shows the share sheet and restores the web view unless picture-in-picture is active. It then
 * clears the share-button flag.
 */
package cloud.ixmerio.sdk

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

internal suspend fun runShareSheet(
    showShareSheetTask: () -> Unit,
    activity: IxmeRioPlayerActivity,
    shareButtonPressed: AtomicBoolean,
) {
    showShareSheetTask.invoke()
    delay(1L)
    if(!activity.isPipMode) {
        activity.showWebView()
    }
    delay(100L)
    shareButtonPressed.set(false)
}
