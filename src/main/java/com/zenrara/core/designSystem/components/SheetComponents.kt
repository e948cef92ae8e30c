/*
 * Builds two bottom-sheet pieces: an alert body with a message, a confirm button and two ways to
 * cancel, and a themed modal sheet that hosts any composable content. The caller owns the
 * SheetState and both callbacks, and neither function hides the sheet or changes its state. Any
 * hiding has to happen in the caller's onConfirm, onCancel or onDismissRequest.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.utils.noRippleClickable

/**
 * Lays out a close icon, the centred message, then a stacked confirm and cancel pair, and forwards
 * taps straight to the caller's lambdas.
 */
@Composable
fun PikAlertSheetContent(
    modifier: Modifier = Modifier,
    alertMsg: String,
    confirmLabel: String,
    cancelLabel: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Modifiers apply in order, so the 24dp padding sits outside and the safe-drawing insets are
    // added inside it, on top of the caller's modifier.
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp).safeDrawingPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        // The close icon calls onCancel, so dismissing here behaves exactly like the cancel button
        // and the caller handles one cancel path.
        Icon(
            painter = painterResource(DrawableResources.ic_close),
            contentDescription = "Close",
            modifier = Modifier.align(Alignment.End).noRippleClickable { onCancel() },
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = alertMsg,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(24.dp))
        // spacedBy puts 14dp only between the two buttons, not before the first or after the last.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The confirm action gets the theme's negative container and content colors, marking
            // it as the destructive choice.
            PikMainButton(
                modifier = Modifier.fillMaxWidth(),
                containerColor = MaterialTheme.colorScheme.negativeContainer,
                contentColor = MaterialTheme.colorScheme.negativeContent,
                text = confirmLabel,
                onClick = onConfirm
            )
            // The cancel action is a lower-emphasis text button in onSurfaceVariant.
            PikTextButton(
                modifier = Modifier.fillMaxWidth(),
                text = cancelLabel,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                textStyle = MaterialTheme.typography.labelLarge,
                onClick = onCancel
            )
        }
    }
}

/**
 * Wraps Material 3 ModalBottomSheet with fixed styling so that callers supply only the state, the
 * dismiss callback and the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PikModalBottomSheet(
    modalBottomSheetState: SheetState,
    onDismissRequest: () -> Unit,
    sheetContent: @Composable () -> Unit
) {
    // The top corners are rounded by 20dp, the sheet uses the surface color with the default drag
    // handle, and swipe or scrim dismissal reaches onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier,
        sheetState = modalBottomSheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        // Only the top side of the system bar insets is applied
        contentWindowInsets = { WindowInsets.systemBars.only(WindowInsetsSides.Top) }
    ) {
        // The content is placed directly in the sheet's column with no extra padding, so any
        // spacing comes from the content, as PikAlertSheetContent does.
        sheetContent()
    }
}
