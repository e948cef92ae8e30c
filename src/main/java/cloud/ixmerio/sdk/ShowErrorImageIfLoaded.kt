/*
 * Grabs a video frame on the Default dispatcher and shows it as the error image; a null frame
 * changes nothing.
 */
package cloud.ixmerio.sdk

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IxmeRioPreview.showErrorImageIfLoaded() {
    val bitmap = withContext(Dispatchers.Default) { captureVideoBitmap() }
    bitmap?.let {
        errorImageView.setImageBitmap(it)
        errorImageView.visibility = View.VISIBLE
    }
}
