/*
 * Reads video metadata and frames for a Uri or a path string with MediaMetadataRetriever on the IO
 * dispatcher, so callers can suspend from the main thread. Each function creates its own retriever
 * and releases it in finally. Any exception becomes a neutral value: 0, null, a 0 by 0 size or
 * false.
 */
package cloud.ixmerio.sdk.common.extension

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The duration is read as the millisecond string of METADATA_KEY_DURATION, and a missing or
 * non-numeric value gives 0.
 */
suspend fun Context.getDuration(uri: Uri): Long = withContext(Dispatchers.IO) {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        // If setDataSource throws because the Uri can't be opened, control lands in the catch and
        // the result is 0.
        mediaMetadataRetriever.setDataSource(this@getDuration, uri)
        val time =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        mediaMetadataRetriever.release()
        time?.toLongOrNull() ?: 0L
    } catch (e: Exception) {
        0L
    } finally {
        mediaMetadataRetriever.release()
    }
}

/**
 * durationUs and option are passed unchanged to extractFrame, and a failed open or extraction
 * gives null.
 */
suspend fun Context.getFrame(
    uri: Uri,
    durationUs: Long = -1,
    option: Int = MediaMetadataRetriever.OPTION_CLOSEST,
): Bitmap? = withContext(Dispatchers.IO) {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(this@getFrame, uri)
        mediaMetadataRetriever.extractFrame(durationUs, option)
    } catch (e: Exception) {
        null
    } finally {
        mediaMetadataRetriever.release()
    }
}

/**
 * Works like Context.getFrame, but the receiver string is the data source, such as a file path.
 */
suspend fun String.getFrame(
    durationUs: Long = -1,
    option: Int = MediaMetadataRetriever.OPTION_CLOSEST,
): Bitmap? = withContext(Dispatchers.IO) {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(this@getFrame)
        mediaMetadataRetriever.extractFrame(durationUs, option)
    } catch (e: Exception) {
        null
    } finally {
        mediaMetadataRetriever.release()
    }
}

/**
 * Each dimension falls back to 0 on its own: width "1920" with no height gives IxmeRioSize(1920,
 * 0), and an open failure gives 0 by 0.
 */
suspend fun Context.getSize(uri: Uri): IxmeRioSize = withContext(Dispatchers.IO) {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(this@getSize, uri)
        val width =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val height =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        mediaMetadataRetriever.release()
        IxmeRioSize(
            width = width?.toIntOrNull() ?: 0,
            height = height?.toIntOrNull() ?: 0,
        )
    } catch (e: Exception) {
        IxmeRioSize(
            width = 0,
            height = 0,
        )
    } finally {
        mediaMetadataRetriever.release()
    }
}

suspend fun Context.isVideoFile(uri: Uri): Boolean = withContext(Dispatchers.IO) {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(this@isVideoFile, uri)
        val mimeType =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
        mediaMetadataRetriever.release()
        // Matching on the substring video/ means a video/mp4 MIME type gives true, while
        // audio/mpeg or a missing type gives false.
        mimeType?.contains("video/") == true
    } catch (e: Exception) {
        false
    } finally {
        mediaMetadataRetriever.release()
    }
}
