/*
 * Renders one row of a lazy category list. It finds the category by index in items, shows it with
 * a remembered click action, and draws an inset divider unless the row is the last one in
 * allItems.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fendevik.evolv.components.divider.HorizontalDivider
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.sharedcomponent.listitems.category.CategoryItem

/** Row content for one grocery category, followed by a divider except after the last row. */
class GroceryCategoryItemContent(
    private val items: List<UIGroceryCategory>,
    private val onItemClick: (UIGroceryCategory) -> Unit,
    private val onCategoryClick: () -> Unit,
    private val allItems: List<UIGroceryCategory>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or this throws.
        val item = items[index]
        // Keyed on all three captured values, so the action is rebuilt only when one of them
        // changes.
        val onClick = remember(onItemClick, item, onCategoryClick) {
                RestaurantSelectAction(onItemClick, item, onCategoryClick)
            }
        CategoryItem(
            item.categoryName,
            item.image,
            onCategoryClick = { onClick() },
        )
        // The divider check uses allItems, not items, so their indices must line up. For example,
        // with three entries, rows 0 and 1 get a divider and row 2 does not.
        if (index != allItems.lastIndex) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(start = EvolvTheme.spacing.small),
                color = EvolvTheme.colors.border.light,
            )
        }
    }
}
