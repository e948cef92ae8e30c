package cloud.ixmerio.sdk.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView

/**
 * A snapshot of what the web view shows now; null while it has no size.
 */
fun WebView.captureWebView(): Bitmap? {
    if (width <= 0 || height <= 0) return null
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
