/*
 * On each page start this WebViewClient injects a window.webkit shim, sets a shared Compose
 * loading flag and calls the navigator for close or blank URLs. On page finish it clears the flag.
 */
package net.fendevik.restaurants.presentation.components

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class ShareWebViewClient(
    private val webView: WebView,
    private val isLoading: MutableState<Boolean>,
    private val navigator: DestinationsNavigator
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Maps window.webkit.messageHandlers.sharePicture and shareVideo to the objects exposed as
        // window.sharePicture and window.shareVideo. Page code calling
        // messageHandlers.x.postMessage(data) then reaches those bridges' postMessage.
        webView.evaluateJavascript(
            "window.webkit = { messageHandlers: { sharePicture: window.sharePicture, shareVideo: window.shareVideo } }"
        ) {}
        isLoading.value = true
        // This is a substring match on the whole URL: "about:blank" qualifies, as does any URL
        // containing "close".
        if (url!!.contains("close") || url.contains("blank")) {
            navigator.a()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isLoading.value = false
    }

}
