package net.fendevik.tablereservation.ui.shared

import androidx.annotation.DrawableRes
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.webkit.WebView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Table reservation's shared sheet, status and button pieces, written from their callers: a modal
 * sheet over the screen, its hide action, the loading and error states and the primary button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TRBottomSheet(
    sheetState: ModalBottomSheetState,
    content: @Composable () -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        content = content,
    )
}

@OptIn(ExperimentalMaterialApi::class)
fun hideBottomSheet(scope: CoroutineScope, sheetState: ModalBottomSheetState) {
    scope.launch { sheetState.hide() }
}

@Composable
fun loadingIndicator() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = TableReservationColors.colorSwatch01)
    }
}

/** An image over a message, for an error or an empty result. */
@Composable
fun errorStatus(@DrawableRes resourceId: Int, message: String) {
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(id = resourceId), contentDescription = null)
        Text(text = message, color = TableReservationColors.colorSwatch12, textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
    }
}

@Composable
fun primaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        modifier = modifier,
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
    ) {
        Text(text = text, color = Color.White, style = MaterialTheme.typography.button)
    }
}

/** The word after a guest count: one guest, otherwise guests. */
fun toPersonCount(count: Int): String = if (count == 1) "Guest" else "Guests"

/** A sheet with a title, a close button and a message (the venue's notes). */
@Composable
fun InfoSheetContent(title: String, message: String, onDismiss: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, color = TableReservationColors.colorSwatch01, style = MaterialTheme.typography.subtitle1)
            Spacer(modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) { CloseIconContent.render() }
        }
        InfoText(title = message)
    }
}

@Composable
fun closeButton(onClickEvent: () -> Unit) {
    IconButton(onClick = onClickEvent) { CloseIconContent.render() }
}

/** Sheet content that asks before an action: a title, a message, the confirm button and a way back. */
@Composable
fun confirmationDialog(title: String, message: String, confirmText: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = title, color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.subtitle1)
        Text(text = message, color = TableReservationColors.colorSwatch12, style = MaterialTheme.typography.body2)
        primaryButton(confirmText, Modifier.fillMaxWidth(), onConfirm)
        OutlinedButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp)) {
            Text(text = stringResource(R.string.no), color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.button)
        }
    }
}

/** The value as a black-on-white QR code, or null when it can't be encoded (an empty value). */
fun createQrBitmap(value: String, size: Int = 512): Bitmap? {
    if (value.isEmpty()) return null
    val matrix = try {
        QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, size, size)
    } catch (e: WriterException) {
        return null
    }
    val pixels = IntArray(matrix.width * matrix.height) { i ->
        if (matrix.get(i % matrix.width, i / matrix.width)) AndroidColor.BLACK else AndroidColor.WHITE
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}

/** A white outlined tile with an icon over its label; the caller's modifier makes it clickable. */
@Composable
fun iconTextButton(text: String, @DrawableRes icon: Int, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        border = BorderStroke(1.dp, TableReservationColors.colorSwatch14),
        color = Color.White,
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(24.dp))
            Text(text = text, color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.body2)
        }
    }
}

/** A label over its value, as in the reservation's details row. */
@Composable
fun infoItem(primaryText: String, secondaryText: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = primaryText, color = TableReservationColors.colorSwatch12, style = MaterialTheme.typography.caption)
        Text(text = secondaryText, color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.subtitle2)
    }
}

/**
 * A titled sheet with a close button over a web view of the url; every page the view moves to is
 * reported through onUrlChanged (ReusableWebViewClient), so the caller can tell when a payment ends.
 */
@Composable
fun paymentWebView(title: String, url: String, onUrlChanged: (String) -> Unit, onClose: () -> Unit) {
    val isLoaded = remember { mutableStateOf(false) }
    val isRedirected = remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.subtitle1)
            Spacer(modifier = Modifier.weight(1f))
            closeButton(onClickEvent = onClose)
        }
        if (!isLoaded.value) loadingIndicator()
        AndroidView(
            modifier = Modifier.fillMaxWidth().height(560.dp),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = ReusableWebViewClient(isLoaded, isRedirected, onUrlChanged)
                }
            },
            update = { view -> if (url.isNotEmpty() && view.url != url) view.loadUrl(url) },
        )
    }
}

/** The screen's top bar: a back button (AppBarBackIconContent) and the title. */
@Composable
fun appBar(title: String, onBackClick: () -> Unit) {
    TopAppBar(backgroundColor = Color.White) {
        IconButton(onClick = onBackClick) { AppBarBackIconContent(true, Icons.Filled.ArrowBack).render() }
        Text(text = title, color = TableReservationColors.colorSwatch10, style = MaterialTheme.typography.h6)
    }
}

/** A venue's cover picture from its URL, cropped to the caller's bounds; the placeholder shows while it loads. */
@Composable
fun restaurantCoverElement(imageUrl: String, modifier: Modifier = Modifier) {
    AsyncImage(
        model = imageUrl,
        placeholder = painterResource(id = R.drawable.restaurant_placeholder),
        contentDescription = null,
        modifier = modifier.fillMaxWidth().height(220.dp),
        contentScale = ContentScale.Crop,
    )
}

/** A message with its one button, which also closes the dialog. */
@Composable
fun alertDialog(message: String, positiveBtnTitle: String, onDoneClick: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDoneClick,
        text = { Text(text = message, style = MaterialTheme.typography.body1) },
        confirmButton = { TextButton(onClick = onDoneClick) { with(AlertDialogButtonContent(positiveBtnTitle)) { render() } } },
    )
}
