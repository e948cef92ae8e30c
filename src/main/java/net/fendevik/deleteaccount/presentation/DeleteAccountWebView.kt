/*
 * Shows the account-removal web page under a top bar, with a full-screen loading overlay above it.
 * AndroidView creates the WebView once and gives it a DeleteAccountWebViewClient. The client
 * shares the isLoading state, the ViewModel, the activity and the script built here. The WebView
 * is then pointed at DELETE_ACCOUNT_URL. When the client clears isLoading, the Box recomposes and
 * the overlay goes away.
 */
package net.fendevik.deleteaccount.presentation

import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.extensions.navigateBack

internal const val DELETE_ACCOUNT_URL = "https://account-removal.svc.example/"

@Composable
fun DeleteAccountWebView(
    navigator: DestinationsNavigator,
    model: DeleteAccountViewModel = hiltViewModel()
) {
    val activity = LocalHomeActivity.current as HomeActivity
    // Remembered across recompositions, so writes from the client survive and drive the overlay.
    val isLoading = remember { mutableStateOf(true) }
    // Rebuilt on each recomposition, but only the value captured when the factory ran reaches the
    // client.
    val script = model.getDeleteAccountScript()
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            BaseTopAppBar(
                navigator = navigator,
                onBackClick = {
                    navigator.navigateBack()
                }
            )
            AndroidView(modifier = Modifier.fillMaxSize(), factory = {
                WebView(activity).apply {
                    webViewClient = DeleteAccountWebViewClient(
                        isLoading = isLoading,
                        navigator = navigator,
                        model = model,
                        activity = activity,
                        script = script,
                        webView = this
                    )
                    // Set before loadUrl so the page's own scripts and the injected call can run.
                    settings.javaScriptEnabled = true
                    loadUrl(DELETE_ACCOUNT_URL)
                }
            })
        }
        // Drawn after the Column inside the Box, so the overlay sits on top of the WebView.
        if (isLoading.value) {
            FullScreenLoading()
        }
    }
}
