/*
 * Copies the current video frame into a bitmap when the player draws through a TextureView,
 * otherwise returns null.
 */
package cloud.ixmerio.sdk

import android.graphics.Bitmap
import android.view.TextureView

suspend fun IxmeRioPreview.captureVideoBitmap(): Bitmap? {
    val root = this.playerView.videoSurfaceView
    return when (root) {
            is TextureView -> root.bitmap
            else -> null
    }

}
