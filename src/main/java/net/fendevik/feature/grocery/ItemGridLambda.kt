/*
 * Renders one lazy-grid cell by looking up the category at the index and showing it as a
 * GroceryCategoryItem with its image and name.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.fendevik.core.ui.presentation.data.UIGroceryCategory

class ItemGridLambda(
    private val items: List<UIGroceryCategory>, private val onItemClick: (UIGroceryCategory) -> Unit
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyGridItemScope, index: Int) {
        items[index].apply {
            GroceryCategoryItem(
                image = this.image,
                title = this.categoryName,
                onClick = remember(onItemClick, this) {
                    RestaurantClickAction(
                        onClick = onItemClick,
                        category = this
                    )
                }
            )
        }
    }
}
