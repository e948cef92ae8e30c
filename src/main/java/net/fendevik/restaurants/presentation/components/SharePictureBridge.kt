/*
 * Receives a PNG data URL from page JavaScript and decodes it to bytes. It writes them to one
 * fixed file under the cache's images folder, then passes a FileProvider content URI for that file
 * to shareContent as image/png. Each call overwrites the file written by the previous call.
 */
package net.fendevik.restaurants.presentation.components

import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SharePictureBridge(private val webView: WebView) {
    @JavascriptInterface
    fun postMessage(value: String) {
        // Only the exact PNG data-URL prefix is removed; a value with any other prefix reaches the
        // decoder unchanged, using default flags.
        val imageData = Base64.decode(value.removePrefix("data:image/png;base64,"), 0)
        val imageDirectory = File(webView.context.cacheDir, "images").apply { mkdirs() }
        val imageFile = File(imageDirectory, "Sampleco-End-Of-Year-2023.png")

        try {
            FileOutputStream(imageFile).use { fos ->
                fos.write(imageData)
            }
            // The authority is the package name, so a provider with that authority must cover
            // cache/images.
            val imageUri = FileProvider.getUriForFile(
                webView.context, webView.context.packageName, imageFile
            )
            shareContent(webView.context, imageUri, "image/png")
        } catch (exception: IOException) {
            Log.e("WEBVIEW_SHARE", "Error saving video", exception)
        }
    }
}
