/*
 * Drives the delete-account flow from WebView navigation events. When a page on the
 * account-removal origin finishes loading, the client injects the script. When any page starts
 * loading, it hides the overlay and reads the outcome from the URL.
 */
package net.fendevik.deleteaccount.presentation

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivity
import net.fendevik.extensions.navigateBack

class DeleteAccountWebViewClient(
    private val isLoading: MutableState<Boolean>,
    private val navigator: DestinationsNavigator,
    private val model: DeleteAccountViewModel,
    private val activity: HomeActivity,
    private val script: String,
    private val webView: WebView
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (script != "" && isDeleteAccountPage(url)) webView.evaluateJavascript(script, null)
    }

    private fun isDeleteAccountPage(url: String?): Boolean {
        if (url == null) return false
        val page = Uri.parse(url)
        val expected = Uri.parse(DELETE_ACCOUNT_URL)
        return page.scheme == expected.scheme && page.host == expected.host && page.port == expected.port
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isLoading.value = false
        // The page reports the outcome through the URL it navigates to
        if (url!!.contains("cancel")) {
            navigator.navigateBack()
        } else if (url.contains("success")) {
            // Logout is launched without being awaited before restartApp runs.
            model.logout()
            activity.restartApp()
        }
    }
}
