/*
 * Screen state: the downloaded file, its source url, and whether loading is running.
 */
package com.zenrara.core.ui.common.components.pdf

import java.io.File

data class PdfViewState(
    val pdfFile: File? = null,
    val pdfUrl: String? = null,
    val isLoading: Boolean = false
)
