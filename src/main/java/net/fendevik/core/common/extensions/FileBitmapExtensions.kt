/*
 * Decodes an image file into a Bitmap, returning null when the file is missing or decoding fails.
 */
package net.fendevik.core.common.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream

fun File.loadBitmap(): Bitmap? {
    if (!exists()) return null

    val stream = FileInputStream(this)
    // Decoding or closing failures yield no bitmap
    return try {
        stream.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }
}
