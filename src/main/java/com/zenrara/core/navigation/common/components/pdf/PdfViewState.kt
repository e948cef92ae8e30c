/*
 * Immutable PDF view state; the defaults mean no file, an empty URL and not loading.
 */
package com.zenrara.core.navigation.common.components.pdf

import java.io.File

data class PdfViewState(
    val pdfFile: File? = null,
    val pdfUrl: String = "",
    val isLoading: Boolean = false,
)
