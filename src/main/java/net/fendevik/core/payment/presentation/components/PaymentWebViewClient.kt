/*
 * Watches each page the payment WebView starts loading, hides the loading overlay, and returns a
 * Boolean result to the previous screen when the URL shows a success or error page.
 */
package net.fendevik.core.payment.presentation.components

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.result.ResultBackNavigator

class PaymentWebViewClient(
    private val isLoading: MutableState<Boolean>,
    private val resultBackNavigator: ResultBackNavigator<Boolean>,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isLoading.value = false
        // The checks are case-sensitive and only the first match runs. For example,
        // "…/PaymentSuccess?id=1" returns true, "…/paymenterror" returns false, and any other URL
        // leaves the screen open.
        when {
            url?.contains("PaymentSuccess") == true -> {
                resultBackNavigator.navigateBack(result = true)
            }
            url?.contains("paymenterror") == true -> {
                resultBackNavigator.navigateBack(result = false)
            }
        }
    }
}
