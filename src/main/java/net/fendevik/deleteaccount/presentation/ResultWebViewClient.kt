package net.fendevik.deleteaccount.presentation

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivity

class ResultWebViewClient(
    private val isLoading: MutableState<Boolean>,
    private val navigator: DestinationsNavigator,
    private val model: DeleteAccountViewModel,
    private val activity: HomeActivity,
    private val script: String,
    private val webView: WebView
) : WebViewClient() {
    private var trustedHost: String? = null

    /**
     * The model's script is injected after every page finishes on the host of the first page that
     * finished loading.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val host = url?.let { Uri.parse(it).host }
        if (trustedHost == null) trustedHost = host
        if (script != "" && host != null && host == trustedHost) {
            webView.evaluateJavascript(script, null)
        }
    }

    /**
     * These checks run as navigation starts, before the page renders. "cancel" is tested first, so
     * an address containing both words counts as cancel.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isLoading.value = false
        // The page address tells whether the user cancelled or finished the deletion
        if (url!!.contains("cancel")) {
            navigator.a()
        } else if (url.contains("success")) {
            model.onDeleteSuccess()
            activity.onAccountDeleted()
        }
    }

}
