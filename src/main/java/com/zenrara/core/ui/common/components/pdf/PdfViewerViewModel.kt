/*
 * Holds the viewer state in a StateFlow and fills it by downloading a PDF into a temp file in the
 * app cache when handleEvent receives DownloadPdf. A download first records the url and sets
 * isLoading. On success it stores the file and clears isLoading, and on failure it clears only
 * isLoading.
 */
package com.zenrara.core.ui.common.components.pdf

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.client.HttpClient
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PdfViewerViewModel(
    private val app: Application
) : AndroidViewModel(app) {

    private val _state = MutableStateFlow(PdfViewState())
    private val state: StateFlow<PdfViewState> = _state.asStateFlow()

    private fun downloadPdf(url: String) {
        // This is set before the coroutine starts, so loading shows at once.
        _state.update { _state.value.copy(pdfUrl = url, isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val cacheDir = app.cacheDir
            val downloader = HttpClient()
            try {
                val pdfFile = File.createTempFile("pdf_file", ".pdf", cacheDir)
                runBlocking {
                    pdfFile.outputStream().use { downloader.downloadToStream(url, it) }
                }
                _state.update { _state.value.copy(pdfFile = pdfFile, isLoading = false) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.update { _state.value.copy(isLoading = false) }
            } finally {
                // Runs after success, failure or cancellation, so this download's client is always
                // closed.
                downloader.close()
            }
        }
    }

    fun handleEvent(event: PdfViewerEvent) {
        when (event) {
            is PdfViewerEvent.DownloadPdf -> {
                downloadPdf(event.url)
            }
        }
    }
}
