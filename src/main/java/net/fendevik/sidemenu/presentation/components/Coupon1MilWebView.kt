/*
 * Shows a full-screen page with a top app bar above an embedded WebView that loads the given url.
 * A loading overlay covers it until a page starts. The composable remembers a loading flag, the
 * current page url and one WebView built from the home activity. configureWebView gives the flag
 * and url state to WebViewPageClient, which updates them as pages start, so the overlay goes away
 * and handleBackPress sees the url now shown. Back from the bar steps back inside the WebView only
 * on the registeration page and otherwise leaves the screen.
 */
package net.fendevik.sidemenu.presentation.components

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivityLocals
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.extensions.navigateBack

@Composable
fun Coupon1MilWebViewScreen(
    navigator: DestinationsNavigator,
    title: String = "",
    url: String
) {
    val activity = HomeActivityLocals.getLocalHomeActivity().current
    val loading = remember { mutableStateOf(true) }
    val pageUrl = remember { mutableStateOf(url) }
    // Remembering keeps one WebView, with its history, across recompositions, so the back handler
    // and the AndroidView factory act on the same instance.
    val webView = remember { WebView(activity) }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            BaseTopAppBar(navigator, title = title, onBackClick = {
                handleBackPress(pageUrl, webView, navigator)
            })
            // The factory runs when the view is first created, so setup and the first load happen
            // once, not on each recomposition.
            AndroidView(
                factory = { ctx ->
                    configureWebView(webView, pageUrl, loading, ctx)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
            )
        }

        // Box draws later children on top, so while loading this covers both the bar and the page.
        if (loading.value) {
            FullScreenLoading()
        }
    }
}

private fun handleBackPress(
    pageUrl: MutableState<String>,
    webView: WebView,
    navigator: DestinationsNavigator
) {

        // Only the last path segment is compared. For example, ".../sign/registeration" matches,
        // but "registeration?x=1" does not.
        val splitUrl = pageUrl.value.split("/")
        if (splitUrl.last() == "registeration") {
            // With no earlier page in the WebView history, back leaves the screen.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                navigator.navigateBack()
            }
        } else {
            navigator.navigateBack()
        }
}


private fun configureWebView(
    webView: WebView,
    pageUrl: MutableState<String>,
    loading: MutableState<Boolean>,
    context: Context
) = webView.apply {
    // The client writes to these same state objects, so its updates recompose this screen.
    webViewClient = WebViewPageClient(loading, pageUrl)
    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
    }
    // This loads from the state, which still holds the url parameter on first creation.
    loadUrl(pageUrl.value)
}
