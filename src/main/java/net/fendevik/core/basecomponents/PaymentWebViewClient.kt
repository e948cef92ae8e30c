/*
 * Hides the loading overlay as soon as any page starts loading and navigates back when the new URL
 * contains "cancel", sharing the loading flag with WebViewScreen.
 */
package net.fendevik.core.basecomponents

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.extensions.navigateBack

class PaymentWebViewClient(
    private val loadingState: MutableState<Boolean>,
    private val navigator: DestinationsNavigator,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loadingState.value = false
        // This is a case-sensitive substring test, so "cancel" anywhere in the URL, including its
        // query string, closes the screen.
        if (url!!.contains("cancel")) navigator.navigateBack()
        if (url.contains("PaymentSuccess")) {
            // Nothing to do on success
        } else if (url.contains("paymenterror")) {
            // Nothing to do on failure
        }
    }
}
