/*
 * Watches pages loading in a payment WebView, clears a shared Compose loading flag, and sends the
 * payment outcome back as a Boolean result.
 */
package net.fendevik.core.payment.presentation.components

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

import com.ramcosta.composedestinations.result.ResultBackNavigator

class PaymentResultWebViewClient(
    private val isLoading: MutableState<Boolean>,
    private val resultBackNavigator: ResultBackNavigator<Boolean>,
) : WebViewClient() {
    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        // This is reset when any page starts loading, not when it finishes.
        isLoading.value = false
        // The substring check is case-sensitive: "PaymentSuccess" returns true, "paymenterror"
        // returns false, and any other URL stays open.
        if (url != null && url.contains("PaymentSuccess")) {
            resultBackNavigator.navigateBack(true)
        } else if (url != null && url.contains("paymenterror")) {
            resultBackNavigator.navigateBack(false)
        }
    }
}
