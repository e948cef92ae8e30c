/*
 * Renders the first page of a PDF, given as a URI string, into a bitmap off the main thread and
 * shows it on a scrolling screen under a sticky app bar, where it can be pinch-zoomed, panned and
 * double-tapped. InvoicePdfViewer starts the load once, keeps the result in state and hands it to
 * InvoicePdfViewerContent, which shows a spinner until a bitmap is available and then a
 * ZoomableImage. renderPdfPage opens the file descriptor, the renderer and the page in that order
 * and closes them in reverse. ZoomableImage keeps its scale and offsets in Compose state and
 * applies them through a graphics layer.
 */
package net.fendevik.orderdetail.presentation.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.fendevik.R
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.AppColors.primaryColor
import net.fendevik.extensions.navigateBack
import net.fendevik.featureFlags.FeatureFlags
import kotlin.math.abs
import kotlin.math.max

/**
 * Returns null if anything throws, for example a pageIndex outside the document's page range or an
 * unreadable file. If the descriptor comes back null, the page size falls back to 0 and
 * Bitmap.createBitmap rejects the zero size, so the result is also null.
 */
fun renderPdfPage(context: Context, uri: Uri, pageIndex: Int): Bitmap? {
    var parcelFileDescriptor: ParcelFileDescriptor? = null
    var pdfRenderer: PdfRenderer? = null
    var page: PdfRenderer.Page? = null

    return try {
        parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
        pdfRenderer = parcelFileDescriptor?.let { PdfRenderer(it) }
        page = pdfRenderer?.openPage(pageIndex)

        val density = context.resources.displayMetrics.densityDpi // Get the actual screen density DPI
        // This is integer division, so a densityDpi of 480 gives a scale of 3, and 420 gives 2
        // rather than 2.625.
        val scale = density / 160

        val baseWidth = page?.width ?: 0
        val baseHeight = page?.height ?: 0
        // Page sizes are in PDF points, so a 612 by 792 page at scale 3 becomes an 1836 by 2376
        // pixel bitmap.
        val width = baseWidth * scale
        val height = baseHeight * scale

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val matrix = Matrix()
        // Without this matrix the page would be drawn at its point size into the top-left corner
        // of the enlarged bitmap, not across all of it.
        matrix.postScale(scale.toFloat(), scale.toFloat())

        // Render the page with scaling for better quality
        page?.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

        bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        // Runs on both success and failure. The page is closed before its renderer, and the
        // renderer before the descriptor it reads from.
        page?.close()
        pdfRenderer?.close()
        parcelFileDescriptor?.close()
    }
}

@Composable
fun InvoicePdfViewer(navigator: DestinationsNavigator, pdfUri: String) {
    val context = LocalContext.current
    // Stays null until loading finishes. A failed render also leaves it null, so the spinner keeps
    // showing.
    val bitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val systemUiController = rememberSystemUiController()
    val statusBarColor = if (FeatureFlags.isRemoteFeature34) ThemeColors.statusBarAlternate else primaryColor()
    // Runs on every recomposition, not only once.
    systemUiController.setStatusBarColor(color = statusBarColor, darkIcons = false)
    // Keyed on Unit, so the load runs once while this composable stays on screen, and a later
    // change to pdfUri does not reload it. File access and rendering block, so they run on the IO
    // dispatcher.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            val uri = Uri.parse(pdfUri)
            val loadedBitmap = renderPdfPage(context, uri, 0) // Load the first page
            bitmap.value = loadedBitmap?.asImageBitmap()
        }
    }
    InvoicePdfViewerContent(navigator = navigator, imageBitmap = bitmap.value)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun InvoicePdfViewerContent(navigator: DestinationsNavigator, imageBitmap: ImageBitmap?) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keeps the app bar pinned while the single image item scrolls below it.
        stickyHeader {
            BaseTopAppBar(
                navigator = navigator,
                title = stringResource(R.string.invoice),
                onBackClick = {
                    navigator.navigateBack()
                }
            )
        }
        item {
            imageBitmap?.let {
                ZoomableImage(
                    modifier = Modifier.fillMaxWidth(),
                    bitmap = it
                )
            } ?: run {
                Box(modifier = Modifier.fillMaxWidth()) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = primaryColor()
                    )
                }
            }
        }
    }
}

@Composable
fun ZoomableImage(
    modifier: Modifier = Modifier,
    bitmap: ImageBitmap
) {
    // Scale and offsets are state so that changing them recomposes the graphics layer. lastScale
    // is a plain variable that holds the running zoom between gesture events, because each zoom
    // value is relative to the previous event.
    val scale = remember { mutableFloatStateOf(1f) }
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    var lastScale = 1f

    // The pointer handlers come before graphicsLayer in the chain, so gestures are read in the
    // unscaled layout bounds.
    Image(
        bitmap = bitmap,
        contentDescription = null,
        modifier = modifier
            .pointerInput(Unit) {
                // Handle zoom and pan gestures within the image itself
                detectTransformGestures { _, pan, zoom, _ ->
                    val newScale = (lastScale * zoom).coerceIn(1f, 5f)
                    // For example, lastScale 2 with zoom 1.1 gives 2.2, while 4.8 with zoom 1.1
                    // gives 5.28, which is clamped to 5.
                    lastScale = newScale
                    // Changes of 0.01 or less do not write state, which avoids recomposing for
                    // jitter. lastScale still moves, so small steps add up until they cross the
                    // threshold.
                    if (abs(newScale - scale.floatValue) > 0.01f) {
                        scale.floatValue = newScale
                    }

                    // Panning only applies while zoomed in, and the offsets have no bounds. At
                    // scale 1 the offsets snap back to 0, which recenters the image.
                    if (scale.floatValue > 1) {
                        offsetX.floatValue += pan.x
                        offsetY.floatValue += pan.y
                    } else {
                        offsetX.floatValue = 0f
                        offsetY.floatValue = 0f
                    }
                }
            }
            .pointerInput(Unit) {
                // Double-tap resets zoom and pan, or zooms to 2x when not zoomed
                detectTapGestures(
                    onDoubleTap = {
                        if (scale.floatValue > 1f) {
                            // Zoomed in: return to scale 1 and clear the pan. lastScale is kept in
                            // step so the next pinch starts from the scale that is shown.
                            scale.floatValue = 1f
                            lastScale = 1f
                            offsetX.floatValue = 0f
                            offsetY.floatValue = 0f
                        } else {
                            // Offsets are left as they are, and they are 0 whenever the image sits
                            // at scale 1.
                            scale.floatValue = 2f
                            lastScale = 2f
                        }
                    }
                )
            }
            .graphicsLayer(
                scaleX = max(1f, scale.floatValue),
                scaleY = max(1f, scale.floatValue),
                translationX = offsetX.floatValue,
                translationY = offsetY.floatValue
            ),
        contentScale = ContentScale.Fit
    )
}
