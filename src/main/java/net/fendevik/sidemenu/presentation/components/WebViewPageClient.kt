/*
 * A WebViewClient that writes to shared Compose state each time a page begins loading, clearing
 * the loading flag and storing the page's url.
 */
package net.fendevik.sidemenu.presentation.components

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class WebViewPageClient(
    private val loading: MutableState<Boolean>,
    private val pageUrl: MutableState<String>
) : WebViewClient() {

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        bitmap: Bitmap?
    ) {
        super.onPageStarted(view, url, bitmap)
        // The flag clears at page start, not finish, so the overlay goes as soon as navigation
        // begins.
        loading.value = false
        pageUrl.value = url!!
    }
}
