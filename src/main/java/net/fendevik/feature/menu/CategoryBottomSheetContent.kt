/*
 * Renders a bottom sheet that lists store menu categories under a centered title. Content draws
 * the title, then a LazyColumn whose rows come from the companion's buildCategoryList. Each row is
 * drawn by a MenuItemsListContent built from the same category list. Tapping a row passes its
 * index to onCategorySelected and then calls onDismiss.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

class CategoryBottomSheetContent(
    private val categories: List<StoreMenuCategory>,
    private val onCategorySelected: (Int) -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        val title = stringResource(R.string.menu)
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = EvolvTheme.colors.content.primary.color,
            textAlign = TextAlign.Center,
            style = EvolvTheme.typography.heading.medium,
        )

        // fillMaxHeight(0.5f) caps the list at half the height offered, so a long category list
        // scrolls within that space.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .background(EvolvTheme.colors.surface.primary.color),
            contentPadding = PaddingValues(top = EvolvTheme.spacing.large),
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        ) {
            buildCategoryList(
                categories,
                onCategorySelected,
                onDismiss
            )
        }
    }

    private companion object {
        fun LazyListScope.buildCategoryList(
            list: List<StoreMenuCategory>,
            onCategorySelected: (Int) -> Unit,
            onDismiss: () -> Unit,
        ) {
            // Keys join categoryId and index, so duplicate ids still get unique keys; for example,
            // id 7 at index 2 gives "7_2".
            items(
                count = list.size,
                key = { index ->
                    val item = list[index]
                    "${item.categoryId}_$index"
                },
            ) { index ->
                MenuItemsListContent(
                    list,
                    onCategorySelected,
                    onDismiss,
                    list
                ).run {
                    // The same list is passed as both items and allItems, so the last-row divider
                    // check matches this list.
                    Content(index)
                }
            }
        }
    }
}
