/*
 * Draws one category row in a lazy list, showing the category's name and how many menu entries it
 * has. A tap calls onItemSelected with the row index and then onAddClick, and every row except the
 * last gets an indented divider below it.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.components.divider.HorizontalDivider
import com.fendevik.evolv.foundation.theme.EvolvTheme

class MenuItemsListContent(
    private val items: List<StoreMenuCategory>,
    private val onItemSelected: (Int) -> Unit,
    private val onAddClick: () -> Unit,
    private val allItems: List<StoreMenuCategory>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must be valid for items, while the divider check uses allItems, so both lists need
        // the same order and length.
        val item = items[index]
        CategoryItem(
            categoryName = item.categoryName,
            count = item.menuList.size,
            onCategoryItemSelected = {
                onItemSelected(index)
                onAddClick()
            }
        )
        // No divider after the last category
        if (index != allItems.lastIndex) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = EvolvTheme.spacing.small),
                color = EvolvTheme.colors.border.light,
            )
        }
    }
}
