/*
 * Renders the category picker in a bottom sheet: a heading over a scrollable list with one row per
 * entry of allItems, each row drawn by a GroceryCategoryItemContent built from that same list and
 * both callbacks.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UIGroceryCategory

@Composable
internal fun ColumnScope.CategoryBottomSheetContent(
    allItems: List<UIGroceryCategory>,
    onItemClick: (UIGroceryCategory) -> Unit,
    onCategoryClick: () -> Unit
) {
    val categoryBottomSheetContentTitle =
        stringResource(R.string.grocery_feature_your_category)

    with(EvolvTheme) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = categoryBottomSheetContentTitle,
            style = typography.heading.small,
            textAlign = TextAlign.Start,
            color = colors.content.primary.color
        )

        // The list's height is capped at half of what the sheet column offers, so a long list
        // scrolls inside that area instead of growing the sheet.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .background(colors.bg.secondary.color),
            contentPadding = PaddingValues(top = spacing.medium),
            verticalArrangement = Arrangement.spacedBy(spacing.small),
        ) {
            // The key joins the item's string form with its position, so two equal categories
            // still get distinct keys; for example, equal items at index 0 and 3 yield keys ending
            // in _0 and _3.
            itemsIndexed(
                items = allItems,
                key = { index, item -> "${item}_$index" },
            ) { index, _ ->
                with(GroceryCategoryItemContent(allItems, onItemClick, onCategoryClick, allItems)) {
                    invoke(index)
                }
            }
        }
    }

}
