/*
 * Renders a list of menu entries as a single horizontally scrolling row that composes only the
 * visible items, and passes each item's click on as an id string to onItemClick.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.searchresults.data.remote.model.response.MenuItem

@Composable
fun RestaurantItemComponent(
    list: List<MenuItem>,
    onItemClick: (itemId: String) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The name is written in full because the imported MenuItem data type takes precedence
        // over this package's MenuItem composable, so the short name would not reach the
        // composable.
        items(list) { item ->
            net.fendevik.searchresults.presentation.components.MenuItem(item, onClick = { onItemClick(it) })
        }
    }
}
