/*
 * Takes a PNG sent by page script as a base64 data URL, writes it into the app cache and passes a
 * FileProvider URI for it to shareFile. Only an IOException from writing or sharing is caught and
 * logged.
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

class PictureShareInterface(private val view: WebView) {
    @JavascriptInterface
    fun postMessage(value: String) {
        // removePrefix returns the string unchanged when the prefix is absent, so bare base64
        // decodes the same way.
        val base64Video = value.removePrefix("data:image/png;base64,")
        val videoData = Base64.decode(base64Video, Base64.DEFAULT)

        val cacheDir = File(view.context.cacheDir, "images")
        cacheDir.mkdirs()

        // The file name is fixed, so each share overwrites the previous image.
        val videoFile = File(cacheDir, "ExampleApp-End-Of-Year-2024.png")
        try {
            FileOutputStream(videoFile).use { outputStream ->
                outputStream.write(videoData)
            }

            // getUriForFile needs a FileProvider declared with the package name as authority and a
            // path covering cache/images.
            val authority = view.context.packageName
            val videoUri =  FileProvider.getUriForFile(view.context, authority, videoFile)
            shareFile(view.context,videoUri,"image/png")

        } catch (e: IOException) {
            Log.e("WEBVIEW_SHARE", "Error saving video", e)
        }
    }
}
