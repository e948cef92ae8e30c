package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet

/**
 * Renders the sheet only while showSheet is true. The focus effect runs either way, so closing the
 * sheet also triggers it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuItemsSearchSheet(
    onDismiss: (() -> Unit)? = null,
    showSheet: Boolean,
    onQueryChange: (String) -> Unit = ::ignoreSearchText,
    searchMenuList: List<UiMenuItem>,
    onItemClick: (UiMenuItem) -> Unit
) {
    // Remembered here and shared by the focus effect and the sheet content, so both work on the
    // same query, which survives recomposition.
    val searchText = remember { mutableStateOf("") }

    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the effect and the content hold the same FocusRequester instance.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Keyed on showSheet, so the effect restarts on every open and close and cancels any run still
    // in progress.
    LaunchedEffect(showSheet) {
        ToggleFocusEffect(showSheet, requester, focusManager, keyboardController, searchText)
    }

    if (showSheet) {
        FendevikBottomSheet(
            containerColor = EvolvTheme.colors.backgroundColors.surfaceColors.primaryColor,
            onDismiss = onDismiss,
            skipPartialExpansion = true,
            fullExpanded = true,
            contentPadding = PaddingValues(
                top = EvolvTheme.spacing.sheetTopSpacing(),
                bottom = EvolvTheme.spacing.sheetBottomSpacing()
            ),
            Arrangement.Center,
            null
        ) {
            MenuItemsSearchSheetContent2(
                searchMenuList,
                onDismiss,
                requester,
                onQueryChange,
                searchText,
                onItemClick
            )
        }
    }
}

/**
 * A no-op default, so callers that only handle item clicks need not pass a query handler.
 */
private fun ignoreSearchText(it: String) {
}
