/*
 * Shows a PDF fetched from a URL under an app bar whose back button navigates up. On entry it asks
 * the view model to download the file, and it shows a loading indicator while the state is
 * loading. Once the state holds a file, it renders each page to a bitmap and lists them in a
 * vertically scrolling column.
 */
package com.zenrara.core.navigation.common.components.pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.ui.common.components.pdf.PdfViewerEvent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun PdfScreen(
    pdfUrl: String,
    title: String,
    navigator: DestinationsNavigator,
) {
    val viewModel: PdfViewerViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on pdfUrl, so the download starts when the screen enters composition and again only if
    // the URL changes, not on every recomposition.
    LaunchedEffect(pdfUrl) {
        viewModel.onEvent(PdfViewerEvent.DownloadPdf(pdfUrl))
    }

    // Copied into a local so that the null check below smart-casts it for the renderer calls.
    val file = uiState.pdfFile

    Column {
        pikCenterAlignedAppBar(
            showBackButton = true,
            title = title,
            onBackClick = { navigator.navigateUp() },
        )
        // Loading takes priority over the file. The failure path clears isLoading without setting
        // pdfFile, so in that case only the app bar may remain.
        if (uiState.isLoading) {
            ShowLoadingIndicator()
        } else if (file != null) {
            val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdfRenderer = PdfRenderer(fileDescriptor)
            val pages = buildList {
                // Pages are rendered in order from 0 to pageCount-1, so a list index matches its
                // page number; a document with no pages gives an empty list.
                for (pageIndex in 0 until pdfRenderer.pageCount) {
                    val page = pdfRenderer.openPage(pageIndex)
                    // The bitmap takes the page's own size in points, so a 612x792 page gives a
                    // 612x792 bitmap.
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // A null clip and a null transform draw the whole page scaled to fill the
                    // bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                    // PdfRenderer allows only one open page at a time, so each page must be closed
                    // before the next one is opened.
                    page.close()
                    add(bitmap.asImageBitmap())
                }
            }
            // The renderer is closed only after every page has been copied into a bitmap.
            pdfRenderer.close()
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                items(pages) { page ->
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Image(
                            bitmap = page,
                            contentDescription = "PDF Page",
                            modifier = Modifier.fillMaxSize().align(Alignment.Center)
                        )
                    }
                }
            }
        }
    }
}
