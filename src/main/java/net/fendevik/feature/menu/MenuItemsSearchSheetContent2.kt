/*
 * Lays out a full-width search sheet: a back button and a search bar across the top, matching
 * items below, and a no-results view when a query finds nothing. Typed text is written into
 * searchQuery and then passed to onQueryChange, so the caller owns both the text state and the
 * filtering that yields items. Focus moves to the search bar when the sheet first composes. Both
 * the back button and dismissing the item list call onBack if it is set.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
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
import com.fendevik.evolv.components.search.SearchBar
import com.fendevik.evolv.components.search.SearchProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Declared on ColumnScope so it can sit inside a column parent. When onBack is null, back and
 * dismiss do nothing.
 */
@Composable
fun ColumnScope.MenuItemsSearchSheetContent(
    items: List<StoreMenuItem>,
    onBack: (() -> Unit)?,
    focusRequester: FocusRequester,
    onQueryChange: (String) -> Unit,
    searchQuery: MutableState<String>,
    onItemClick: (StoreMenuItem) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(EvolvTheme.colors.surface.primary.color)
    ) {
        Row(
            modifier = Modifier
                .padding(end = EvolvTheme.spacing.large)
                .fillMaxWidth(),

            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                icon = painterResource(R.drawable.ic_back),
                onClick = { onBack?.invoke() },
                style = IconButtonProperties.Style.Tertiary,
                size = IconButtonProperties.Size.Small,
                enabled = true,
            )

            SearchBar(
                value = searchQuery.value,
                onValueChange = {
                    searchQuery.value = it
                    onQueryChange(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(elevation = 3.dp, shape = EvolvTheme.shapes.sun)
                    .focusRequester(focusRequester),
                placeholder = stringResource(R.string.search_menu),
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
        // The results list animates in and out as items turns non-empty or empty. Its content is
        // drawn into this AnimatedVisibility scope.
        AnimatedVisibility(visible = items.isNotEmpty()) {
            MenuItemsSearchSheetContent(
                items = items,
                onItemClick = onItemClick,
                onDismiss = { onBack?.invoke() },
            ).content(this)
        }

        // An empty list with an empty query shows nothing, so this view appears only after the
        // user has typed something that matched no item.
        if (items.isEmpty() && searchQuery.value.isNotEmpty()) {
            NoResultsView(
                searchQuery = searchQuery.value,
            )
        }
    }
}
