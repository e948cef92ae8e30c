/*
 * Shows a payment page in a WebView under a top bar, with a full-screen loader drawn over it. The
 * loading flag starts as true here and is handed to PaymentWebViewClient. The client clears the
 * flag when a page starts loading. It also sends a true or false result back to the caller when
 * the URL reaches a success or error page.
 */
package net.fendevik.core.payment.presentation.components

import android.content.Context
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import androidx.activity.ComponentActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.extensions.navigateBack

@Destination
@Composable
fun PaymentWebViewScreen(
    navigator: DestinationsNavigator,
    resultBackNavigator: ResultBackNavigator<Boolean>,
    title: String? = "",
    url: String,
) {
    val activity = LocalHomeActivity.current
    // remember keeps the same state object across recompositions. When the client writes to it,
    // this screen recomposes and the loader is hidden.
    val isLoading = remember { mutableStateOf(true) }
    // Kept across recompositions so the same cookie manager is used each time.
    val manager = remember { CookieManager.getInstance() }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            BaseTopAppBar(navigator = navigator, title = title.orEmpty(), onBackClick = {
                navigator.navigateBack()
            })
            // factory runs only when the view is first created, so the WebView and its first
            // loadUrl are not repeated on recomposition.
            AndroidView(
                factory = { context ->
                    createWebView(
                        activity,
                        url,
                        manager,
                        isLoading,
                        resultBackNavigator,
                        context
                    )
                },
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            )
        }
        // Drawn after the Column inside the Box, so the loader covers the WebView while the flag
        // is true.
        if (isLoading.value) {
            FullScreenLoading()
        }
    }
}

private fun createWebView(
    activity: ComponentActivity,
    url: String,
    manager: CookieManager,
    isLoading: MutableState<Boolean>,
    resultBackNavigator: ResultBackNavigator<Boolean>,
    context: Context,
): WebView {
    return WebView(activity).apply {
        webViewClient = PaymentWebViewClient(isLoading, resultBackNavigator)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        isVerticalScrollBarEnabled = true
        loadUrl(url)
        // Lets this WebView store and send cookies set by domains other than the page's own.
        manager.setAcceptThirdPartyCookies(this, true)
    }
}
