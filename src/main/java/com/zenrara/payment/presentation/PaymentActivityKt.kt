/*
 * Hosts a payment web page in a Compose screen and closes the activity when that page reaches a
 * success or cancel address. MainPaymentContent puts Payment inside a Scaffold whose app bar back
 * action reports a cancelled result. Payment creates one WebView through createWebView, which
 * attaches PaymentWebViewClient with both target addresses, and then loadInitialUrl starts the
 * page. The activity result is set by the client or by the back action.
 */
package com.zenrara.payment.presentation

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.payment.PaymentResourceIds

@Composable
fun MainPaymentContent(
    activity: ComponentActivity,
    url: String?,
    successUrl: String?,
    cancelUrl: String?
) {

    // The back action sets RESULT_CANCELED and finishes the activity, matching what the client
    // does for the cancel address.
    Scaffold(
        topBar = {
            pikAppBar(
                showBackButton = true,
                title = stringResource(PaymentResourceIds.paymentTitle),
                onBackClick = {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                })
        }) { paddingValues ->
        Payment(
            modifier = Modifier.padding(paddingValues),
            activity = activity,
            url = url,
            successUrl = successUrl,
            cancelUrl = cancelUrl
        )
    }
}

@Composable
fun Payment(
    modifier: Modifier, activity: ComponentActivity,
    url: String?,
    successUrl: String?,
    cancelUrl: String?
) {
    // The factory runs once per WebView. The update block runs after creation and may run again on
    // recomposition, each time calling loadInitialUrl with the current url.
    AndroidView(
        modifier = modifier,
        factory = { context: Context ->
            createWebView(successUrl, activity, cancelUrl, context)
        },
        update = {
            loadInitialUrl(url, it)
        }
    )
}

private fun createWebView(
    successUrl: String?,
    activity: ComponentActivity,
    cancelUrl: String?,
    context: Context
) = WebView(context).apply {
    // The WebView fills both dimensions of the space left after the Scaffold padding.
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    //Учитываем JS
    settings.javaScriptEnabled = true

    settings.mediaPlaybackRequiresUserGesture = false

    settings.allowUniversalAccessFromFileURLs = true

    settings.domStorageEnabled = true

    // No cached responses are used; each page load goes to the network.
    settings.cacheMode = WebSettings.LOAD_NO_CACHE

    // Cookie
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

    // Text zoom is fixed at 100 percent, so page text keeps its own size.
    settings.textZoom = 100

    // Navigation checks happen in PaymentWebViewClient, which finishes the activity on either
    // target address.
    webViewClient = PaymentWebViewClient(successUrl, activity, cancelUrl)
}

/**
 * When url is null, nothing is loaded and the WebView stays empty.
 */
private fun loadInitialUrl(url: String?, webView: WebView) {
    url?.let {
        webView.loadUrl(it)
    }
}
