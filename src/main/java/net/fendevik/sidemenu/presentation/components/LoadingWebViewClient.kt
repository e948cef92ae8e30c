/*
 * Reports each WebView page start into two Compose states, recording the starting URL and clearing
 * the loading flag.
 */
package net.fendevik.sidemenu.presentation.components

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

class LoadingWebViewClient(
    private val loadingState: MutableState<Boolean>,
    private val urlState: MutableState<String>
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loadingState.value = false
        // A null url throws NullPointerException here.
        urlState.value = url!!
    }
}
