/*
 * Events the viewer accepts; DownloadPdf carries the url to fetch.
 */
package com.zenrara.core.ui.common.components.pdf

sealed class PdfViewerEvent {
    data class DownloadPdf(val url: String) : PdfViewerEvent()
}
