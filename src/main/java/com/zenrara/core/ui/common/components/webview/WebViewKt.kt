/*
 * Hosts a full-screen Android WebView inside Compose in three variants, each loading the given
 * url, sending dial and WhatsApp links to outside apps, and handing exit back to the caller
 * through navigator.onTrigger. DismissibleWebView exits when navigation reaches one sentinel URL,
 * SuccessFailWebView when it reaches either of two, and UrlWebView only when back is pressed with
 * no history left. In each variant the AndroidView factory builds and configures the view, update
 * stores it in a local variable and calls loadUrl, and the back handling reads that variable to
 * walk WebView history before leaving.
 */
package com.zenrara.core.ui.common.components.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.ui.Callback

@Composable
fun DismissibleWebView(
    navigator: Callback,
    url: String,
    dismissUrl: String
) {
    // Set only inside update, so the BackHandler outside AndroidView can reach the view; while it
    // is null, the canGoBack check reads false and a back press goes straight to
    // navigator.onTrigger.
    var webView: WebView? = null

    // Navigation bar and IME insets pad the whole box, so the page shrinks above the keyboard
    // instead of being covered by it.
    Box(modifier = Modifier
        .fillMaxSize()
        .navigationBarsPadding()
        .imePadding()) {
        // factory only creates and configures the view; the page load happens in update, which
        // calls loadUrl with url each time it runs.
        AndroidView(factory = {
            WebView(it).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                webViewClient = object : WebViewClient() {

                    // Compares the whole finished URL, ignoring case only, so a dismissUrl without
                    // a trailing slash or query string will not match a loaded URL that has one.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // A null url makes the safe call yield null, and null == true is false, so
                        // nothing is triggered.
                        if(url?.equals(dismissUrl, ignoreCase = true) == true) {
                            navigator.onTrigger()
                            return
                        }
                    }

                    // Intercepts the sentinel before it loads; onPageFinished also covers a
                    // sentinel that is reached without passing through this callback, such as the
                    // url given to loadUrl.
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {

                        // request.url?.toString() may be null, and Kotlin's nullable equals
                        // returns false against the non-null dismissUrl rather than throwing.
                        if(request.url?.toString().equals(dismissUrl, ignoreCase = true)) {
                            navigator.onTrigger()
                            return true
                        }

                        // if url contains tel:, whatsapp: then open it in an external app
                        if (request.url.toString().contains("tel:") ||
                            request.url.toString().contains("whatsapp:")
                        ) {
                            // The test is a substring match on the whole URL, not a scheme check,
                            // so any URL containing either fragment, even inside a query string,
                            // takes this branch.
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(request.url.toString())
                            }
                            // With no app able to handle the intent, the exception is swallowed
                            // and true is still returned, so the WebView never tries to render the
                            // scheme itself and the page stays put.
                            try {
                                this@apply.context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                            }
                            return true
                        }

                        // otherwise load url in webview
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }

                // JavaScript and DOM storage are on for script-driven pages, media may start
                // without a tap, third-party cookies are accepted for this view only, and text
                // keeps its page size regardless of the system font scale.
                with(settings) {
                    javaScriptEnabled = true
                    mediaPlaybackRequiresUserGesture = false
                    allowUniversalAccessFromFileURLs = false
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_NO_CACHE  // Disable caching
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this@apply, true)
                    textZoom = 100  // Set the text zoom percentage
                }
            }
        }, update = {
            webView = it
            it.loadUrl(url)
        })
    }

    // Back first steps through WebView history; only with no page left to return to does it leave
    // through navigator.onTrigger, the same callback the sentinel URL uses.
    BackHandler {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            navigator.onTrigger()
        }
    }
}

/**
 * Has no sentinel URL, so the screen can only be left through the back icon or the system back
 * press.
 */
@Composable
fun UrlWebView(
    navigator: Callback,
    url: String
) {
    // Shared by the icon's click handler and the BackHandler below; both read it after update has
    // stored the view.
    var webView: WebView? = null

    Box(modifier = Modifier
        .fillMaxSize()
        .navigationBarsPadding()
        .imePadding()) {
        AndroidView(factory = {
            WebView(it).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // Overrides only link routing: dial and WhatsApp links go to outside apps and
                // every other request loads in place.
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {

                        // if url contains tel:, whatsapp: then open it in an external app
                        if (request.url.toString().contains("tel:") ||
                            request.url.toString().contains("whatsapp:")
                        ) {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(request.url.toString())
                            }
                            try {
                                this@apply.context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                            }
                            return true
                        }

                        // otherwise load url in webview
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }

                with(settings) {
                    javaScriptEnabled = true
                    mediaPlaybackRequiresUserGesture = false
                    allowUniversalAccessFromFileURLs = false
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_NO_CACHE  // Disable caching
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this@apply, true)
                    textZoom = 100  // Set the text zoom percentage
                }
            }
        }, update = {
            webView = it
            it.loadUrl(url)
        })

        // Declared after the AndroidView in the Box, so it is drawn on top of the page at the
        // top-start corner, pushed below the status bar; its click repeats the BackHandler logic.
        Icon(
            painter = painterResource(DrawableResources.back),
            contentDescription = "back navigation icon",
            modifier = Modifier.statusBarsPadding()
                .padding(MaterialTheme.spacing.small)
                .noRippleClickable {
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                    } else {
                        navigator.onTrigger()
                    }
                },
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    BackHandler {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            navigator.onTrigger()
        }
    }
}

/**
 * Like DismissibleWebView but with two sentinel URLs, both of which end the screen through the
 * same navigator.onTrigger call.
 */
@Composable
fun SuccessFailWebView(
    navigator: Callback,
    url: String,
    successUrl: String,
    failUrl: String
) {
    var webView: WebView? = null

    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()
    ) {
        AndroidView(factory = {
            WebView(it).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                webViewClient = object : WebViewClient() {

                    // The success and fail branches run the same callback, so the caller learns
                    // only that one of the two was reached, not which.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        if (url?.equals(successUrl, ignoreCase = true) == true) {
                            navigator.onTrigger()
                            return
                        } else if (url?.equals(failUrl, ignoreCase = true) == true) {
                            navigator.onTrigger()
                            return
                        }
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {

                        // Success is checked before fail; if both URLs were equal, this branch
                        // would win, with the same outcome either way.
                        if (request.url?.toString().equals(successUrl, ignoreCase = true)) {
                            navigator.onTrigger()
                            return true
                        }

                        // Returning true keeps the fail page from loading, so onPageFinished never
                        // sees it on this path.
                        if (request.url?.toString().equals(failUrl, ignoreCase = true)) {
                            navigator.onTrigger()
                            return true
                        }

                        // if url contains tel:, whatsapp: then open it in an external app
                        if (request.url.toString().contains("tel:") ||
                            request.url.toString().contains("whatsapp:")
                        ) {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(request.url.toString())
                            }
                            try {
                                this@apply.context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                            }
                            return true
                        }

                        // otherwise load url in webview
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }

                with(settings) {
                    javaScriptEnabled = true
                    mediaPlaybackRequiresUserGesture = false
                    allowUniversalAccessFromFileURLs = false
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_NO_CACHE  // Disable caching
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this@apply, true)
                    textZoom = 100  // Set the text zoom percentage
                }
            }
        }, update = {
            webView = it
            it.loadUrl(url)
        })

        // Drawn over the page like the icon in UrlWebView, giving a visible way out before either
        // sentinel URL is reached.
        Icon(
            painter = painterResource(DrawableResources.back),
            contentDescription = "back navigation icon",
            modifier = Modifier.statusBarsPadding()
                .padding(MaterialTheme.spacing.small)
                .noRippleClickable {
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                    } else {
                        navigator.onTrigger()
                    }
                },
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    // Matches the icon's behaviour, so system back and the on-screen icon always agree on when the
    // screen is left.
    BackHandler {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            navigator.onTrigger()
        }
    }
}
