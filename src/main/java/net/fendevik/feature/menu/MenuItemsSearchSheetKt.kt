/*
 * Shows the menu search bottom sheet, opened fully expanded, while showSheet is true, handing the
 * item list, query state, focus requester and callbacks to MenuItemsSearchSheetContent. The query
 * text lives in remembered state here, and a keyed effect passes it with the focus manager and
 * keyboard controller to toggleFocusEffect whenever showSheet changes.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuItemsSearchSheet(
    onDismiss: (() -> Unit)? = null,
    showSheet: Boolean,
    onQueryChange: (String) -> Unit = ::ignoreSearchText,
    searchMenuList: List<StoreMenuItem>,
    onItemClick: (StoreMenuItem) -> Unit
) {
    // Shared by toggleFocusEffect and the sheet content so both act on the same query; starts
    // empty on first composition.
    val searchText = remember { mutableStateOf("") }

    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the content keeps one FocusRequester across recompositions.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Keyed on showSheet, so the effect runs on first composition and is cancelled and relaunched
    // on every change, covering both opening and closing.
    LaunchedEffect(showSheet) {
        toggleFocusEffect(showSheet, focusManager, keyboardController, searchText)
    }

    // When false nothing is composed here, so the sheet only disappears once the caller passes
    // false.
    if (showSheet) {
        FendevikBottomSheet(
            containerColor = EvolvTheme.colors.surface.primary.color,
            onDismissRequest = onDismiss,
            shouldDismissOnBackPress = true,
            skipPartiallyExpanded = true,
            contentPadding = PaddingValues(
                top = EvolvTheme.spacing.medium,
                bottom = EvolvTheme.spacing.large
            ),
            verticalArrangement = Arrangement.Center,
            dragHandle = null
        ) {
            MenuItemsSearchSheetContent(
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
 * Default for onQueryChange that discards each query, letting callers leave that parameter out.
 */
private fun ignoreSearchText(it: String) {
}
