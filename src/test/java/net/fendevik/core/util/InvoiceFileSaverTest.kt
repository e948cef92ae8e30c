/*
 * Checks that InvoiceFileSaver.saveInvoice returns null, rather than a file, when the response
 * body's stream fails partway through a PDF download.
 */
package net.fendevik.core.util

import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import okio.source
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InvoiceFileSaverTest {

    @Test
    fun aDownloadCutOffMidwayGivesNoInvoiceToOpen() {
        // The connection drops after the first bytes of the PDF.
        val cutOff = object : InputStream() {
            private var sent = false
            override fun read(): Int = throw IOException("connection reset")
            // The first bulk read hands over one byte and every later read throws. This makes the
            // download fail after some data has already been read.
            override fun read(b: ByteArray, off: Int, len: Int): Int {
                if (sent) throw IOException("connection reset")
                sent = true
                b[off] = '%'.code.toByte()
                return 1
            }
        }
        val body = object : ResponseBody() {
            override fun contentType() = "application/pdf".toMediaType()
            // The body declares 1000 bytes but sends only one, so it looks like a larger file that
            // ends early.
            override fun contentLength() = 1000L
            override fun source(): BufferedSource = cutOff.source().buffer()
        }

        assertNull(InvoiceFileSaver.saveInvoice(body, RuntimeEnvironment.getApplication(), "INV-1"))
    }
}
