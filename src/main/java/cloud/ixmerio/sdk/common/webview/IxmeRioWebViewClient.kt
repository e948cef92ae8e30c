/*
 * Tracks page loads and main-frame errors and keeps retrying the last real URL. onPageStarted
 * clears pageLoaded and records the URL. A main-frame error that arrives before the page finishes
 * sends the view to about:blank. When about:blank or an empty URL finishes, a coroutine waits 2000
 * ms and reloads lastUrl. The pending reload Job is replaced on each such finish, so only one
 * waits at a time.
 */
package cloud.ixmerio.sdk.common.webview

import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class IxmeRioWebViewClient: WebViewClient() {
    /**
     * This is false from onPageStarted until a real page finishes, and handleError redirects only
     * while it is false.
     */
    private var pageLoaded = true
    private var lastUrl:String? = null
    private var isValidPage: Job? = null
    companion object{
        const val JS_ABOUT_BLANK = "about:blank"
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val lifecycleOwner = if(view?.context is LifecycleOwner) view.context as LifecycleOwner else null
        // Once the owner is destroyed, no retry is scheduled, so the view's final about:blank load
        // does not start another cycle.
        if(lifecycleOwner?.lifecycle?.currentState == Lifecycle.State.DESTROYED){
            return
        }
        if(url.isNullOrEmpty() || url == JS_ABOUT_BLANK){
            pageLoaded = false
            isValidPage?.cancel()
            isValidPage = lifecycleOwner?.lifecycleScope?.launch {
                delay(2000)
                // With no recorded URL, this loads about:blank again, which finishes and schedules
                // the next attempt two seconds later.
                view?.loadUrl(lastUrl ?: JS_ABOUT_BLANK)
            }
        }else{
            pageLoaded = true
        }
    }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageLoaded = false
        if(!url.isNullOrEmpty() && url != JS_ABOUT_BLANK){
            lastUrl = url
        }
    }

    private fun handleError(view:WebView?, errorCode:Int?){
        var message: String? = null
        when (errorCode) {
            -1 -> message = "Generic error"
            -2 -> message = "Server or proxy hostname lookup failed"
            -4 -> message = "User authentication failed on server"
            -5 -> message = "User authentication failed on proxy"
            -6 -> message = "Failed to connect to the server"
            -8 -> message = "The server is taking too much time to communicate. Try again later."
            -9 -> message = "Too many redirects"
            -11 -> message = "Failed to perform SSL handshake"
            -12 -> message = "Check entered URL.."
            -15 -> message = "Too many requests during this load"
        }
        // Errors after a page has finished leave it in place. The view's current URL becomes the
        // retry target when it is a real page.
        if(!pageLoaded){
            val failedUrl = view?.url
            if(!failedUrl.isNullOrEmpty() && failedUrl != JS_ABOUT_BLANK){
                lastUrl = failedUrl
            }
            view?.loadUrl(JS_ABOUT_BLANK)
        }
        // Codes outside the table leave message null, so nothing is logged, but the redirect above
        // still happens.
        message?.let {
            Log.e("IxmeRioPlayerWebView", "WebView error message : $it")
        }
    }
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // The request-based overload exists from API 23, and its default implementation forwards
        // main-frame errors here, so this check keeps one error from being handled twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handleError(view, errorCode)
        }
    }
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A null request counts as main frame, and subresource failures are ignored.
        if (request?.isForMainFrame != false) {
            handleError(view, error?.errorCode)
        }
    }
}
