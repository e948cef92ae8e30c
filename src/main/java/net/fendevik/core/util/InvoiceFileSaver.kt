/*
 * Saves a downloaded invoice PDF into app-private storage and hands back a content URI for sharing
 * it. saveInvoice builds the file path, derives its FileProvider URI, then streams the response
 * body into the file. It returns the URI only on success and null otherwise.
 */
package net.fendevik.core.util

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

object InvoiceFileSaver {
    private fun createInvoiceFile(context: Context, id: String): File {
        val directory = getInvoiceDirectory(context)
        return File(directory.path, getInvoiceFileName(id))
    }

    private fun getInvoiceDirectory(context: Context): File {
        val directory = File(context.filesDir, "external_files")
        // mkdir makes only this last folder, and an existing one is simply reused.
        directory.mkdir()
        return directory
    }

    private fun getFileUri(context: Context, file: File): Uri {
        // The authority is the package name, so a FileProvider with that authority whose paths
        // cover this folder must be declared, or this call throws IllegalArgumentException.
        return FileProvider.getUriForFile(
            context,
            context.packageName,
            file
        )
    }

    /**
     * The same id always maps to the same name, so a later save overwrites the earlier file.
     */
    private fun getInvoiceFileName(id: String): String {
        return "invoice_${id}.pdf"
    }


    private fun writeResponseToFile(responseBody: ResponseBody?, file: File): Boolean {
        if (responseBody == null) {
            return false
        }

        var inputStream: InputStream? = null

        try {
            inputStream = responseBody.byteStream()
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int

                // Reads in 4096-byte chunks until read returns -1 at end of stream, so the whole
                // PDF is never held in memory.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
            }
        } catch (ex: Exception) {
            // Errors are logged, not rethrown, and reported as false, so a partly written file is
            // never handed out.
            Log.e("SaveInvoice", ex.toString())
            return false
        } finally {
            try {
                inputStream!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return true
    }

    fun saveInvoice(invoicePdfContent: ResponseBody, context: Context, id: String): Uri? {
        val invoiceFile: File = createInvoiceFile(context, id)
        // The URI depends only on the path; it is returned only when the whole body was written.
        val fileUri = getFileUri(context, invoiceFile)
        return if (writeResponseToFile(invoicePdfContent, invoiceFile)) fileUri else null
    }

}
