/*
 * For each reel that has an id and no cached file yet, writes a full-quality JPEG thumbnail into
 * the cache. Frames come from the paging source's getVideoThumbnail, and its context gives the
 * file path. Reels with no id or no frame are skipped.
 */
package net.fendevik.feature.reels

import android.graphics.Bitmap
import java.io.FileOutputStream
import java.io.IOException
import net.fendevik.feature.reels.data.remote.dto.getReels.ReelResponseDto

internal class ThumbnailSaver(
    private val reels: List<ReelResponseDto>,
    private val thumbnailGenerator: ReelsPagingSource,
) {
    suspend operator fun invoke() {
        for (reel in reels) {
            val reelId: String = reel.id ?: continue
            val thumbFile = thumbnailGenerator.context.thumbnailFile(reelId)
            if (thumbFile.exists()) continue

            val bitmap: Bitmap = thumbnailGenerator.getVideoThumbnail(reel) ?: continue

            val file = thumbnailGenerator.context.thumbnailFile(
                reelId

            )
            var out: FileOutputStream? = null
            var written = false
            try {
                out = FileOutputStream(file)
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                out?.close()
                // A failed or partial write is deleted so that the exists() check does not later
                // treat it as cached.
                if (!written) file.delete()
            }
        }
    }
}
