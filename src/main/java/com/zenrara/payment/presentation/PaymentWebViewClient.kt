/*
 * Tracks WebView navigation and finishes the activity once the success address is reached, with
 * RESULT_OK, or the cancel address, with RESULT_CANCELED. Both the pre-navigation hook and the
 * page-finished hook call matchesTarget and test success before cancel. That way, a target is
 * handled whether it arrives as an interceptable navigation or only as a finished page.
 */
package com.zenrara.payment.presentation

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity

class PaymentWebViewClient(
    private val successUrl: String?,
    private val activity: ComponentActivity,
    private val cancelUrl: String?
) :
    WebViewClient() {
    /**
     * This covers pages that never pass through shouldOverrideUrlLoading, such as the address
     * given to loadUrl.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (matchesTarget(url, successUrl)) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else if (matchesTarget(url, cancelUrl)) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        Log.d("PaymentActivity", "loadUrl: ${request.url}")
        // Returning true blocks the WebView from loading the target page while the activity
        // finishes.
        if (matchesTarget(request.url?.toString(), successUrl)) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return true
        } else if (matchesTarget(request.url?.toString(), cancelUrl)) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
            return true
        }
        // Any non-target address gets default handling and loads normally.
        return super.shouldOverrideUrlLoading(view, request)
    }

    private fun matchesTarget(url: String?, target: String?): Boolean {
        if (url.isNullOrEmpty() || target.isNullOrEmpty()) return false
        val actual = Uri.parse(url)
        val expected = Uri.parse(target)
        if (!actual.scheme.equals(expected.scheme, ignoreCase = true)) return false
        if (!actual.encodedAuthority.equals(expected.encodedAuthority, ignoreCase = true)) return false
        val actualPath = actual.encodedPath.orEmpty().trimEnd('/')
        val expectedPath = expected.encodedPath.orEmpty().trimEnd('/')
        // If the target path is empty, only an empty actual path matches. The guard stops the
        // prefix "/" from matching every path on the host.
        return actualPath.equals(expectedPath, ignoreCase = true) ||
            (expectedPath.isNotEmpty() && actualPath.startsWith("$expectedPath/", ignoreCase = true))
    }
}
