package net.fendevik.tablereservation.ui.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
