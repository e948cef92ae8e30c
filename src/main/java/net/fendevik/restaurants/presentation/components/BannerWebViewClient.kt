/*
 * Tracks page loading for BannerWebView and closes the screen when navigation reaches certain
 * URLs. Each page start injects a bridge script, raises the shared loading flag and may pop the
 * back stack. Each page finish lowers the flag.
 */
package net.fendevik.restaurants.presentation.components

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.extensions.popBackStack

class BannerWebViewClient(private val webView: WebView, private val state: MutableState<Boolean>, private val navigator: DestinationsNavigator) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Maps window.webkit.messageHandlers.sharePicture and shareVideo onto the bridge objects,
        // so script that posts through that object reaches the two share interfaces.
        webView.evaluateJavascript(
            "window.webkit = { messageHandlers: { sharePicture: window.sharePicture, shareVideo: window.shareVideo } }"
        ) {
            // Ignore the result of evaluateJavascript
        }
        state.value = true
        // This is a substring match, so any URL containing "close" or "blank" anywhere, such as
        // about:blank, pops the screen.
        if(  url!!.contains("close")  || url.contains("blank")){
            navigator.popBackStack()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        state.value = false
    }
}
