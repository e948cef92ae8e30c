/*
 * Shows a vertically scrolling list of nutrition entries, one NutritionFactsItem per element of
 * the given list. Rows are spaced by the theme's medium spacing, and a scrollbar follows the same
 * list state.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal class MenuItemTagsContent(
    private val items: List<MenuQuantity?>,
) {
    @Composable
    fun renderItemList() {
        // The scrollbar modifier and the LazyColumn share this remembered state, so the scrollbar
        // follows the list's own scroll position across recompositions.
        val state = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.verticalScrollbar(state),
            state = state,
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium),
        ) {
            buildLazyItems(items, this)
        }
    }

    companion object {
        /**
         * Adds one lazy row per list position, so an empty list gives no rows. Null elements still
         * become rows, and every row reports the same content type, so all rows are treated as one
         * reusable kind.
         */
        private fun buildLazyItems(list: List<MenuQuantity?>, scope: LazyListScope) {
            scope.items(list.size,
                contentType = { null },
                itemContent = { index ->
                    NutritionFactsItem(
                        nutrition = list[index],
                    )
                })
        }
    }
}
