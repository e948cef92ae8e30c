package fendevik.walletrecharge.data.utils

import io.ktor.client.content.ProgressListener

/**
 * Adapts a plain two-value lambda to Ktor's upload ProgressListener.
 */
class UploadProgressCallback (val listener:(totalProgress: Long, progressDelta: Long ) -> Unit) : ProgressListener{
    // The listener receives the two values in reverse order.
    override suspend fun invoke(bytesSentTotal: Long, contentLength: Long) {
        listener.invoke(contentLength, bytesSentTotal)
    }
}
