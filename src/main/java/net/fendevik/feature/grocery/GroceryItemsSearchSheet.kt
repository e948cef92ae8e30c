/*
 * Shows a full-height search sheet for grocery items while isVisible is true, passing results,
 * flags and item callbacks straight through to the content. The query text and focus requester
 * live here, not inside the sheet. That way they persist while the sheet is gone, and the
 * visibility effect can reset them. On hiding, the caller also receives an empty query.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MenuItemsSearchSheet(
    isVisible: Boolean,
    isLoading: Boolean,
    isSearching: Boolean,
    isAvailable: Boolean,
    searchMenuList: List<UIGroceryItem>,
    onQueryChanged: (String) -> Unit = {},
    onBackClick: (() -> Unit)? = null,
    onGroceryItemClicked: (UIGroceryItem) -> Unit,
    onItemEdit: ((UIGroceryItem) -> Unit)? = null,
    onItemRemove: ((String) -> Unit)? = null,
    onItemDecrement: ((String) -> Unit)? = null
) {
    // Held outside the sheet so the text still exists after the sheet leaves composition and can
    // be cleared by the effect.
    val query = remember { mutableStateOf("") }
    // Remembered so the content attaches to the same requester across recompositions.
    val focusRequester = remember { FocusRequester() }
    val localFocusManager = LocalFocusManager.current
    // This can be null when no keyboard controller is available, hence the safe call when hiding.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Reset the search field when the sheet closes. The content focuses the field once it has
    // attached focusRequester: the sheet composes it in its own window, after this effect has run.
    LaunchedEffect(isVisible) {
        // This branch also runs on the first composition if the sheet starts hidden, but it then
        // only clears focus and the keyboard.
        if (!isVisible) {
            // Clear the local text and tell the caller, so its search results are cleared too.
            if (query.value.isNotEmpty()) {
                query.value = ""
                onQueryChanged("")
            }
            localFocusManager.clearFocus()
            softwareKeyboardController?.hide()
        }
    }

    if (isVisible) {
        // The sheet opens straight to full height, and a dismiss request is routed to onBackClick,
        // which may be null.
        FendevikBottomSheet(
            containerColor = EvolvTheme.colors.surface.primary.color,
            onDismissRequest = onBackClick,
            shouldDismissOnBackPress = true,
            skipPartiallyExpanded = true,
            contentPadding = PaddingValues(
                top = EvolvTheme.spacing.medium,
                bottom = EvolvTheme.spacing.xSmall
            ),
            verticalArrangement = Arrangement.Center,
            dragHandle = null
        ) {
            // The query is handed over as a MutableState so that the content edits the same text
            // this composable resets.
            GroceryItemsSearchSheetContent(
                isLoading = isLoading,
                groceryItems = searchMenuList,
                isSearching = isSearching,
                isAvailable = isAvailable,
                onBackClick = onBackClick,
                focusRequester = focusRequester,
                onQueryChanged = onQueryChanged,
                searchQuery = query,
                onItemClick = onGroceryItemClicked,
                onItemEdit = onItemEdit,
                onItemRemove = onItemRemove,
                onItemDecrement = onItemDecrement
            )
        }
    }
}
