/*
 * Handles MP4 video the way the picture bridge handles PNG images. It decodes a base64 video data
 * URL sent from page JavaScript and writes it to one fixed file under cache/videos, replacing any
 * earlier file. It then shares a FileProvider content URI for that file as video/mp4. Both the raw
 * input and the resulting URI are written to the error log.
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

class ShareVideoBridge(private val webView: WebView) {
    @JavascriptInterface
    fun postMessage(value: String) {
        Log.e("WEBVIEW_SHARE", value)
        // Strips only the "data:video/mp4;base64," prefix; a value with another prefix is decoded
        // unchanged.
        val videoData = Base64.decode(value.removePrefix("data:video/mp4;base64,"), 0)
        val videoDirectory = File(webView.context.cacheDir, "videos").apply { mkdirs() }
        val videoFile = File(videoDirectory, "Sampleco-End-Of-Year-2023.mp4")

        try {
            FileOutputStream(videoFile).use { fos ->
                fos.write(videoData)
            }
            // This needs a FileProvider registered under the package name whose paths include
            // cache/videos.
            val videoUri = FileProvider.getUriForFile(
                webView.context, webView.context.packageName, videoFile
            )
            Log.e("WEBVIEW_SHARE", videoUri.toString())
            shareContent(webView.context, videoUri, "video/mp4")
        } catch (exception: IOException) {
            Log.e("WEBVIEW_SHARE", "Error saving video", exception)
        }
    }
}
