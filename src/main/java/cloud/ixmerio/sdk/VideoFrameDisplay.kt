/*
 * Captures a video frame off the main thread and, if one was obtained, shows it in the error image
 * view.
 */
package cloud.ixmerio.sdk

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showVideoFrame(activity: IxmeRioPlayerActivity) {
    val bitmap = withContext(Dispatchers.Default) { captureVideoFrame(activity) }
    bitmap?.let {
        activity.errorImageView.let { iv ->
            iv.setImageBitmap(it)
            iv.visibility = View.VISIBLE
        }
    }
}
