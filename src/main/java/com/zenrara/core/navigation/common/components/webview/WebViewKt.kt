/*
 * Picks one of three web view composables based on which optional URLs are set, and passes the
 * navigator and target URL through to the one it picks.
 */
package com.zenrara.core.navigation.common.components.webview

import androidx.compose.runtime.Composable
import com.zenrara.core.ui.Callback
import com.zenrara.core.ui.common.components.webview.DismissibleWebView
import com.zenrara.core.ui.common.components.webview.SuccessFailWebView
import com.zenrara.core.ui.common.components.webview.UrlWebView

@Composable
fun WebView(
    navigator: Callback,
    url: String,
    successUrl: String? = null,
    failUrl: String? = null,
    dismissUrl: String? = null
) {
    // A non-empty dismissUrl wins even when successUrl and failUrl are also set.
    if (!dismissUrl.isNullOrEmpty()) {
        DismissibleWebView(
            navigator = navigator,
            url = url,
            dismissUrl = dismissUrl
        )
    } else if (!successUrl.isNullOrEmpty() && !failUrl.isNullOrEmpty()) {
        // Both URLs must be non-empty, so if only one of them is given, the plain UrlWebView is
        // used and that URL is dropped.
        SuccessFailWebView(
            navigator = navigator,
            successUrl = successUrl,
            url = url,
            failUrl = failUrl
        )
    } else {
        UrlWebView(
            navigator = navigator,
            url = url
        )
    }
}
