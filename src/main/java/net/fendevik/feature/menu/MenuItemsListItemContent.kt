/*
 * Renders the lazy row at a given index as a NutritionFactsItem for that element, which may be
 * null.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MenuItemsListItemContent(
    private val items: List<MenuQuantity?>,
) {
    /**
     * The index must lie within items, or the lookup throws.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        NutritionFactsItem(
            nutrition = items[index],
        )
    }
}
