/*
 * Sends one DownloadPdf event on first composition and again whenever url changes.
 */
package com.zenrara.core.ui.common.components.pdf

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun pdfScreenDownloadEffect(viewModel: PdfViewerViewModel, url: String) {
    LaunchedEffect(url) {
        viewModel.handleEvent(PdfViewerEvent.DownloadPdf(url))
    }
}
