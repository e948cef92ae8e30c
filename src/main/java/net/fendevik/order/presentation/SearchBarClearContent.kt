/*
 * Shows an inactive search bar whose only handler toggles the view model's filter-open flag.
 */
package net.fendevik.order.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.SearchBar

/**
 * The filter comes in as a State, so the toggle reads its value when search fires, not at
 * composition.
 */
@Composable
fun AnimatedVisibilityScope.SearchBarClearContent(
    orderViewModel: MyOrdersViewModel,
    isOpenFilter: State<Boolean>
) {
    SearchBar(
        query = stringResource(id = StringResourceIds.searchHint),
        active = false,
        onSearch = { orderViewModel.setFilterOpen(!isOpenFilter.value) },
        shape = PaddingValues(top = 0.dp, bottom = 5.dp)
    )

}
