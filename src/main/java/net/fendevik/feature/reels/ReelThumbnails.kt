/*
 * Returns cacheDir/reels/thumbnails/<reelId>.jpeg and creates both folders if they are missing.
 * The file itself is not created.
 */
package net.fendevik.feature.reels

import android.content.Context
import java.io.File

fun Context.thumbnailFile(reelId: String): File {
    val dir = File(cacheDir, "reels").apply { if (!exists()) mkdirs() }
    val thumbs = File(dir, "thumbnails").apply { if (!exists()) mkdirs() }
    return File(thumbs, "$reelId.jpeg")
}
