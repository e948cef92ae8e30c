/*
 * Holds a PDF view's local file, its source URL and a loading flag, all empty by default.
 */
package com.zenrara.core.ui.common.components.pdf

import java.io.File

data class PdfViewState(
    val pdfFile: File? = null,
    val pdfUrl: String = "",
    val isLoading: Boolean = false,
)
