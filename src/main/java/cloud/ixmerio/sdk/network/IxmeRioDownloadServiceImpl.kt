/*
 * Downloads a URL with a bodiless GET request, even though the class implements FileUploadService.
 * Any non-empty UTM values from IxmeRioCommon are appended to the query. The target file is either
 * the one passed in or a file in the cache directory. IxmeRioNetworkModule.awaitDownloadResult
 * then runs the request and returns the written file.
 */
package cloud.ixmerio.sdk.network

import android.content.Context
import android.net.Uri
import cloud.ixmerio.sdk.common.IxmeRioCommon
import okhttp3.Request
import java.io.File

class IxmeRioDownloadServiceImpl : FileUploadService {
    /**
     * Downloads url with a GET request and returns the file written by
     * IxmeRioNetworkModule.downloadResult.
     */
    override suspend fun uploadFile(url: String, file: File?): File {
        val method = IxmeRioNetworkModule.Method.GET
        val pathUrl: String? = url
        val uri = Uri.parse(pathUrl)
        val partialUrl = uri.buildUpon().apply {
            if (!IxmeRioCommon.getUtmSource().isNullOrEmpty()) {
                appendQueryParameter("utm_source", IxmeRioCommon.getUtmSource().toString())
            }
            if (!IxmeRioCommon.getUtmMedium().isNullOrEmpty()) {
                appendQueryParameter("utm_medium", IxmeRioCommon.getUtmMedium().toString())
            }
            if (!IxmeRioCommon.getUtmCampaign().isNullOrEmpty()) {
                appendQueryParameter("utm_campaign", IxmeRioCommon.getUtmCampaign().toString())
            }
            if (!IxmeRioCommon.getUtmContent().isNullOrEmpty()) {
                appendQueryParameter("utm_content", IxmeRioCommon.getUtmContent().toString())
            }
        }.build().toString()
        val builder: Request.Builder = Request.Builder().url(partialUrl)
        val request: Request = builder.method(
            method.name, null
        ).build()


        // The cast throws if atomicContext holds null or a non-Context, so the SDK context must be
        // set before the first download.
        val directory = IxmeRioCommon.getCacheDirectory(IxmeRioCommon.atomicContext.get() as Context)
        // When no file is given, the name is the last path segment of the original URL, without
        // the added query. For example, ".../clip.mp4" is saved as "clip.mp4", and a URL with no
        // path is saved under the current time in milliseconds.
        val path = file ?: File(directory.absolutePath,Uri.parse(url).lastPathSegment ?: System.currentTimeMillis().toString())


        return IxmeRioNetworkModule.awaitDownloadResult(request, path)
    }
}
