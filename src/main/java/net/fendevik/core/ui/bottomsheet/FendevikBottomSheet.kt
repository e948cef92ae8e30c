/*
 * Wraps the Material 3 ModalBottomSheet with theme defaults for colour, padding and item spacing,
 * and places the caller's content in a padded Column. Whether the sheet may leave its current
 * state depends on onDismissRequest: the sheet state confirms changes only when a callback exists.
 * When there is no callback, a remembered empty lambda is passed instead. Back-press dismissal is
 * a separate flag and is off by default.
 */
package net.fendevik.core.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Zero contentWindowInsets means the sheet adds no system-bar padding of its own, so
 * contentPadding is the only spacing around the content; passing null for dragHandle shows no
 * handle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FendevikBottomSheet(
    containerColor: Color = EvolvTheme.colors.bg.primary.color,
    onDismissRequest: (() -> Unit)? = null,
    shouldDismissOnBackPress: Boolean = false,
    skipPartiallyExpanded: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(EvolvTheme.spacing.large),
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(EvolvTheme.spacing.medium),
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    content: @Composable ColumnScope.() -> Unit,
) {
    // The sheet may only change its state when a dismiss callback is given
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
        confirmValueChange = remember(onDismissRequest) { { _: SheetValue -> onDismissRequest != null } }
    )

    // remember keeps the empty fallback identical across recompositions, so ModalBottomSheet,
    // which needs a non-null callback, does not get a new lambda each time.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest ?: remember { {} },
        sheetState = sheetState,
        containerColor = containerColor,
        dragHandle = dragHandle,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        properties = ModalBottomSheetDefaults.properties(
            shouldDismissOnBackPress = shouldDismissOnBackPress
        ),
        content = {
            Column(
                modifier = Modifier.padding(contentPadding),
                verticalArrangement = verticalArrangement
            ) {
                // Runs in ColumnScope, so the caller's children are spaced by verticalArrangement,
                // which is the theme's medium spacing unless overridden.
                content()
            }
        }
    )
}
