/*
 * Sets up a WebView for JavaScript-driven pages and ties its teardown to the host's lifecycle. The
 * constructor applies the settings, installs IxmeRioWebViewClient for reload handling, and, when
 * the context is a LifecycleOwner, registers an observer that loads about:blank and destroys the
 * view on ON_DESTROY. Script evaluation is posted to that owner's main-thread coroutine scope.
 */
package cloud.ixmerio.sdk.common.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("SetJavaScriptEnabled")
open class IxmeRioBaseWebView@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attributeSet, defStyleAttr) {
    init {
        settings.userAgentString += " ixmerio/1.6.2"
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.setSupportMultipleWindows(true)
        settings.textZoom = 100
        webViewClient = IxmeRioWebViewClient()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when(event){
                Lifecycle.Event.ON_DESTROY -> {
                    // Blanking the page before destroy means the client's onPageFinished sees a
                    // DESTROYED state and schedules no further reload.
                    this@IxmeRioBaseWebView.loadUrl(IxmeRioWebViewClient.JS_ABOUT_BLANK)
                    this@IxmeRioBaseWebView.destroy()
                }
                else -> {}
            }
        })
    }

    override fun destroy() {
        try {
            // Exceptions from the platform destroy are swallowed, so the ON_DESTROY observer can
            // call it without crashing the host.
            super.destroy()
        }catch (_: Exception){}
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        try {
            (context as? LifecycleOwner)?.lifecycleScope?.launch (Dispatchers.Main){
                super.evaluateJavascript(script, resultCallback)
            }
        } catch (_: Exception) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The transparent background is reapplied on every attach, so the host layout shows
        // through behind the page.
        setBackgroundColor(Color.TRANSPARENT)
    }
}
