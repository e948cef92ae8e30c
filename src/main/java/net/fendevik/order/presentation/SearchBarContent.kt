package net.fendevik.order.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.SearchBar
import net.fendevik.core.theme.ThemeColors

/**
 * Query and filter flags are read through State, so the bar shows their current values on each
 * recomposition.
 */
@Composable
fun AnimatedVisibilityScope.SearchBarContent(
    orderViewModel: MyOrdersViewModel,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    query: State<String?>,
    isOpenFilter: State<Boolean>
) {
    SearchBar(
        query = stringResource(id = StringResourceIds.searchHint),
        onQueryChange = {
            // Only a changed query reloads the orders and jumps back to the top of the list
            if (query.value != it) {
                // The list is reset before the new query is stored and searched, so results from
                // the old query are cleared first.
                orderViewModel.resetOrdersState()
                orderViewModel.setSearchText(it)
                orderViewModel.doSearchAfterDelay(it)
                // scrollToItem suspends and this callback does not, so the scroll is launched in
                // coroutineScope.
                coroutineScope.launch { scrollToTopOnSearch(listState) }
            }
        },
        // Cancel folds the search back into its bar and clears it; the field's clear icon only clears.
        onClose = {
            orderViewModel.setFilterOpen(!isOpenFilter.value)
            orderViewModel.reloadOrders()
        },
        placeholder = query.value.orEmpty(),
        enabled = true,
        focusable = true,
        colorArgb = ThemeColors.red,
        shape = PaddingValues(top = 0.dp, bottom = 5.dp),
        leadingIcon = { orderViewModel.reloadOrders() }
    )
}
