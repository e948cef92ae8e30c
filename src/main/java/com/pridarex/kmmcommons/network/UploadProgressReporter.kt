/*
 * Forwards upload progress to a callback, passing the total before the byte count.
 */
package com.pridarex.kmmcommons.network

class UploadProgressReporter(private val progress: (Long, Long) -> Unit) {
    suspend fun onProgress(bytes: Long, total: Long) {
        progress(total, bytes)
    }

}
