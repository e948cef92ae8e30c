/*
 * Downloads a PDF from a URL into a temporary file in the app cache and reports progress and the
 * result through a StateFlow that the screen collects. A DownloadPdf event records the URL and
 * sets loading before the work starts. The work then streams the response into the file on the IO
 * dispatcher with a fresh HttpClient. Success publishes the file and clears loading; any exception
 * only clears loading.
 */
package com.zenrara.core.navigation.common.components.pdf

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.client.HttpClient
import java.io.File
import com.zenrara.core.ui.common.components.pdf.PdfViewerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class PdfViewerViewModel(private val app: Application) : AndroidViewModel(app) {

    private val _uiState = MutableStateFlow(PdfViewState())
    val uiState: StateFlow<PdfViewState> = _uiState.asStateFlow()

    private fun downloadPdf(pdfUrl: String) {
        // Loading is set before the coroutine is launched, so collectors see it before any
        // download work begins.
        _uiState.update {
            _uiState.value.copy(pdfUrl = pdfUrl, isLoading = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // createTempFile picks a new unique name on each call, so repeated downloads never
            // overwrite each other's files.
            val pdfFile = File.createTempFile("pdf_file", ".pdf", app.cacheDir)
            val downloadClient = HttpClient()
            try {
                // runBlocking waits until downloadFile returns, so the use block closes the stream
                // only after the write ends.
                runBlocking {
                    pdfFile.outputStream().use { output ->
                        downloadFile(
                            client = downloadClient,
                            url = pdfUrl,
                            output = output
                        )
                    }
                }
            } catch (e: Exception) {
                // pdfFile keeps its previous value here, and the temporary file is left in the
                // cache.
                _uiState.update {
                    _uiState.value.copy(isLoading = false)
                }
                // Returning skips the success update below, but the finally block still closes the
                // client.
                return@launch
            } finally {
                downloadClient.close()
            }
            _uiState.update {
                _uiState.value.copy(pdfFile = pdfFile, isLoading = false)
            }
        }
    }

    fun onEvent(event: PdfViewerEvent) {
        when (event) {
            is PdfViewerEvent.DownloadPdf -> downloadPdf(event.url)
        }
    }
}
