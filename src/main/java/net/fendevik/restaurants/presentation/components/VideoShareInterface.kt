/*
 * Takes an MP4 sent by page script as a base64 data URL, writes it into the app cache and shares
 * it through a FileProvider URI. It logs the incoming value and the URI. Only an IOException from
 * writing or sharing is caught and logged.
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

class VideoShareInterface( private val view: WebView) {
    @JavascriptInterface
    fun postMessage(value: String) {
        Log.e("WEBVIEW_SHARE", value)
        // If the payload lacks this prefix, removePrefix leaves it whole, and invalid base64 makes
        // Base64.decode throw IllegalArgumentException.
        val base64Video = value.removePrefix("data:video/mp4;base64,")
        val videoData = Base64.decode(base64Video, Base64.DEFAULT)

        val cacheDir = File(view.context.cacheDir, "videos")
        cacheDir.mkdirs()

        // The file name is fixed, so each share replaces the last cached video.
        val videoFile = File(cacheDir, "ExampleApp-End-Of-Year-2024.mp4")
        try {
            FileOutputStream(videoFile).use { outputStream ->
                outputStream.write(videoData)
            }

            // The authority must match a FileProvider declared with the package name whose paths
            // cover cache/videos.
            val authority = view.context.packageName
            val videoUri =  FileProvider.getUriForFile(view.context, authority, videoFile)
            Log.e("WEBVIEW_SHARE", videoUri.toString())
            shareFile(view.context,videoUri,"video/mp4")

        } catch (e: IOException) {
            Log.e("WEBVIEW_SHARE", "Error saving video", e)
        }
    }
}
