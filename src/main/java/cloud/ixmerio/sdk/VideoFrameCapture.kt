/*
 * Copies the current video frame, returning null unless the player renders to a TextureView.
 */
package cloud.ixmerio.sdk

import android.graphics.Bitmap
import android.view.TextureView

internal fun captureVideoFrame(activity: IxmeRioPlayerActivity): Bitmap? {
    val videoFrame = activity.playerView.videoSurfaceView as? TextureView
    return videoFrame?.bitmap
}
