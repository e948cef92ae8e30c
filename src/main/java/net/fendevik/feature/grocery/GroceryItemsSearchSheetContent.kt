/*
 * Draws a full-size search sheet for grocery items. A header row holds a back button and a focused
 * search bar, and below it sits a shimmer grid while loading, or else the matching items or a
 * no-results view. The query lives in the caller's MutableState, which the bar both reads and
 * writes. Each edit is also passed to onQueryChanged, and item callbacks are forwarded unchanged
 * to the results list.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import com.fendevik.evolv.components.search.SearchBar
import com.fendevik.evolv.components.search.SearchProperties

@Composable
fun ColumnScope.GroceryItemsSearchSheetContent(
    searchQuery: MutableState<String>,
    onQueryChanged: (String) -> Unit,
    isLoading: Boolean,
    isSearching: Boolean,
    groceryItems: List<UIGroceryItem>,
    onItemClick: (UIGroceryItem) -> Unit,
    onItemEdit: ((UIGroceryItem) -> Unit)?,
    onItemDecrement: ((String) -> Unit)?,
    focusRequester: FocusRequester,
    onBackClick: (() -> Unit)?,
    isAvailable: Boolean,
    onItemRemove: ((String) -> Unit)?,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(EvolvTheme.colors.surface.primary.color)
    ) {
        // Search Header

        Row(
            modifier = Modifier.padding(end = EvolvTheme.spacing.medium).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null onBackClick leaves the button enabled, but taps then do nothing.
            IconButton(
                icon = painterResource(R.drawable.ic_back),
                onClick = {
                    onBackClick?.invoke()
                },
                style = IconButtonProperties.Style.Tertiary,
                size = IconButtonProperties.Size.Small,
                enabled = true
            )
            // The state is written before onQueryChanged runs, so the callback sees the sheet
            // already holding the new text.
            SearchBar(
                value = searchQuery.value,
                onValueChange = {
                    searchQuery.value = it
                    onQueryChanged(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(elevation = 3.dp, shape = EvolvTheme.shapes.venus)
                    .focusRequester(focusRequester),
                placeholder = stringResource(R.string.search_placeholder),
                enabled = true,
                style = SearchProperties.Style.Default,
                size = SearchProperties.Size.Small,
            )
            // Runs once the field above has attached focusRequester.
            LaunchedEffect(focusRequester) {
                // Keyed on focusRequester, so focus is requested again only if a different
                // requester is passed in.
                focusRequester.requestFocus()
            }
        }
        // Loading State
        if (isLoading) {
            // While loading, neither results nor the no-results message appear, whatever the list
            // holds.
            GroceryItemShimmerGrid()
        } else {

            AnimatedVisibility(groceryItems.isNotEmpty()) {
                // The result of MenuItemsSearchSheetContent is invoked with this, the
                // AnimatedVisibility content scope, so the list animates in and out as it turns
                // non-empty or empty.
                MenuItemsSearchSheetContent(
                    items = groceryItems,
                    isAvailable = isAvailable,
                    onItemClick = onItemClick,
                    onItemEdit = onItemEdit,
                    onItemRemove = onItemRemove,
                    onItemDecrement = onItemDecrement,
                )(this)
            }
            // No Results State
            if (!isSearching && groceryItems.isEmpty() && searchQuery.value.isNotEmpty()) {
                // Shown only once searching has stopped with an empty list for a non-empty query.
                // For example, query "milk" with no items and isSearching false shows it, while an
                // empty query shows nothing.
                NoResultsView(searchQuery.value)
            }
        }

    }
}
