/*
 * Coil runs this on each loaded bitmap. It draws the bitmap through a zero-saturation color filter
 * onto a new bitmap of the same size, and the input is left as it was.
 */
package com.zenrara.core.designSystem.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation

/** Draws the loaded image in shades of gray, as for a product that cannot be bought. */
class GrayscaleTransformation : Transformation {
    /**
     * Coil uses this string when caching results. The transformation takes no parameters, so one
     * fixed key covers every use.
     */
    override val cacheKey: String = "GrayscaleTransformation"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, input.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        Canvas(output).drawBitmap(input, 0f, 0f, paint)
        return output
    }
}
