/*
 * Wraps a RequestBody so that writing it reports upload progress. ProgressSink sits under the
 * buffer and counts each chunk that reaches it. It then passes the running total and the wrapped
 * body's length to the listener.
 */
package cloud.ixmerio.sdk.network

import androidx.annotation.Keep
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

@Keep
internal class IxmeRioNetworkMultipartRequestBody(
    private val requestBody: RequestBody, private val listener: Listener
) : RequestBody() {
    @Keep
    interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }
    override fun contentLength(): Long = requestBody.contentLength()
    override fun contentType(): MediaType? = requestBody.contentType()
    override fun writeTo(sink: BufferedSink) {
        val bufferedSink: BufferedSink = ProgressSink(sink).buffer() // reports progress as bytes are written
        requestBody.writeTo(bufferedSink)
        // Without this flush, bytes still held in the buffer would never reach ProgressSink, so
        // the last progress call would be missing.
        bufferedSink.flush()
    }
    inner class ProgressSink(delegate: Sink): ForwardingSink(delegate) {
        /**
         * A new ProgressSink is created for each writeTo call, so a repeated write starts counting
         * from zero again.
         */
        private var bytesWritten: Long = 0
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            listener.onRequestProgress(bytesWritten, contentLength())
        }
    }
}
