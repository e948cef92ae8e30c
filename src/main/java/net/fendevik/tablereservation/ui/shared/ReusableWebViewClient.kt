/*
 * Reports WebView load progress through two Compose state flags and passes each clicked link's URL
 * to onUrlClick. A page start clears firstFlag, and a finish or a main-frame error sets it. A
 * click that arrives while firstFlag is still false raises secondFlag.
 */
package net.fendevik.tablereservation.ui.shared

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class ReusableWebViewClient(
    private val firstFlag: MutableState<Boolean>,
    private val secondFlag: MutableState<Boolean>,
    private val onUrlClick: (String) -> Unit
) :
    WebViewClient() {

    /**
     * When secondFlag is true, a finish only clears secondFlag and leaves firstFlag as it is, so
     * the next finish is the one that sets firstFlag.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        if (secondFlag.value.not()) firstFlag.value = true
        if (firstFlag.value.not() || secondFlag.value) secondFlag.value = false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        firstFlag.value = false
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // An error in the main frame sets firstFlag just as a finished load does.
        if (request?.isForMainFrame != false) firstFlag.value = true
    }

    /**
     * Returning true stops WebView's own navigation, so the link opens only through the loadUrl
     * call below.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (firstFlag.value.not()) secondFlag.value = true
        firstFlag.value = false
        // Loads the link in this view and reports it to the caller
        view?.loadUrl(request?.url.toString())

        request?.url?.also {
            onUrlClick(it.toString())
        }
        return true
    }
}
