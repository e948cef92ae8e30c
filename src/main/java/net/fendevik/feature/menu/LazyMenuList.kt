/*
 * Shows allergens in a scrolling lazy column, with one AllergenItem per entry and theme spacing
 * between rows.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
internal fun AllergensList(menuItems: List<UIAllergen>) {
    // The scrollbar modifier and the column share one remembered state, so the scrollbar follows
    // the list's real scroll position.
    val state = rememberLazyListState()
    LazyColumn(
            modifier = Modifier.verticalScrollbar(state),
            state = state,
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.d),
        ) {
            items(menuItems) { menuItem ->
                AllergenItem(menuItem)
            }
        }
}
