/*
 * Shows web content as a poster that never takes touches. Three WebViews from an inflated layout
 * all load the same URL, and one of them is made visible based on a 9:16 flag and a stored
 * landscape flag. setRatio and loadContent both record that landscape flag, and showBackground,
 * restoreBackground and the snapshot step all read it, so one of the first two should run before
 * the others. restoreBackground takes a bitmap snapshot of the active WebView before it resets
 * visibility, and destroy releases all three WebViews.
 */
package cloud.ixmerio.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cloud.ixmerio.sdk.IxmeRioIds
import cloud.ixmerio.sdk.IxmeRioLayouts
import cloud.ixmerio.sdk.extension.captureWebView

class IxmeRioWebViewPosterImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr : Int = 0): ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Inflated once, on first access. Every WebView and ImageView lookup below goes through it.
     */
    private val view by lazy { inflate(context, IxmeRioLayouts.layoutDialog, this) }

    /**
     * The !! throws if the inflated layout has no view with this id.
     */
    private val backgroundImage by lazy { view.findViewById<WebView>(IxmeRioIds.productList)!! }

    private val backgroundImage916 by lazy { view.findViewById<WebView>(IxmeRioIds.progressBar)!! }

    private val backgroundImage169 by lazy { view.findViewById<WebView>(IxmeRioIds.titleText)!! }

    private val capturedImage by lazy { view.findViewById<ImageView>(IxmeRioIds.chatList)!! }

    /**
     * When true, the landscape WebView is shown no matter what is916 requests.
     */
    private var isLandscape = false

    // The poster only displays content and never consumes touches.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Only the WebView for the chosen orientation gets the ratio, for example "9:16" on the
     * portrait one when isLandscape is false.
     */
    fun setRatio(ratio: String, isLandscape : Boolean){
        this.isLandscape = isLandscape
        (
                if (isLandscape) {
                    backgroundImage169.layoutParams
                } else {
                    backgroundImage916.layoutParams
                } as ConstraintLayout.LayoutParams).apply {
            // The cast needs the WebView's parent to be a ConstraintLayout.
            dimensionRatio = ratio
        }
    }

    /**
     * All three views load the URL, so switching between them later needs no reload.
     */
    fun loadContent(url:String, isLandscape : Boolean = false) {
        this.isLandscape = isLandscape
        backgroundImage.loadUrl(url)
        backgroundImage916.loadUrl(url)
        backgroundImage169.loadUrl(url)
    }

    /**
     * Landscape wins first, then is916. For example, isLandscape=true with is916=true shows only
     * the landscape WebView.
     */
    fun showBackground(is916: Boolean) {
        when {
            isLandscape -> {
                backgroundImage.visibility = View.GONE
                backgroundImage916.visibility = View.GONE
                backgroundImage169.visibility = View.VISIBLE
            }
            is916 -> {
                backgroundImage.visibility = View.GONE
                backgroundImage916.visibility = View.VISIBLE
                backgroundImage169.visibility = View.GONE
            }
            else -> {
                backgroundImage.visibility = View.VISIBLE
                backgroundImage916.visibility = View.GONE
                backgroundImage169.visibility = View.GONE
            }
        }
    }

    /**
     * The snapshot comes from the landscape view or the default view. The 9:16 view is never used
     * as the source.
     */
    private fun updateCapturedImage() {
        val webView = when {
            isLandscape -> backgroundImage169
            else -> backgroundImage
        }
        val bitmap = webView.captureWebView()
        capturedImage.setImageBitmap(bitmap)
        capturedImage.visibility = View.VISIBLE
    }

    /**
     * The snapshot is taken before visibility is reset. The image is shown inside
     * updateCapturedImage and hidden again at the end of this method.
     */
    fun restoreBackground() {
        updateCapturedImage()
        when {
            isLandscape -> {
                backgroundImage.visibility = View.GONE
                backgroundImage916.visibility = View.GONE
                backgroundImage169.visibility = View.VISIBLE
            }
            else -> {
                backgroundImage.visibility = View.VISIBLE
                backgroundImage916.visibility = View.GONE
                backgroundImage169.visibility = View.GONE
            }
        }
        capturedImage.visibility = View.GONE
    }

    /**
     * Uses WebView.destroy, so these views must not be used after this call.
     */
    fun destroy() {
        backgroundImage.destroy()
        backgroundImage916.destroy()
        backgroundImage169.destroy()
    }
}
