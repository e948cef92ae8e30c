/*
 * Draws the category tab row for a menu catalog and ties it to the menu list. A tab tap stores the
 * chosen index in the shared counter, scrolls the list state to that category's first item and
 * logs the selection. The counter is passed in, so its owner sees the same selected index the tabs
 * show.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.newmenupage.domain.model.MenuCatalog
import net.fendevik.newmenupage.presentation.components.CategoryTabs
import net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModel

internal class NewMenuCategoryContent(
    private val catalog: MenuCatalog,
    private val coroutineScope: CoroutineScope,
    private val model: MenuListViewModel,
    private val state: LazyListState,
    private val restaurant: MenuRestaurant,
    private val counter: MutableIntState
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // With no categories nothing is drawn, so an empty catalog shows no tab row.
        if (catalog.categories.isNotEmpty()) {
            // The same list is passed as both the shown and the full categories, and the tapped
            // index counts into it. The scroll runs in a launched coroutine because scrollToItem
            // suspends and the click callback cannot.
            CategoryTabs(
                categories = catalog.categories,
                allCategories = catalog.categories,
                selectedCategoryIndex = counter.intValue,
                onCategoryClick = { index, menuCategory ->
                    counter.intValue = index
                    // Scroll the menu list to the first item of the tapped category
                    coroutineScope.launch { model.getItemIndex(catalog.categories, index).let { state.scrollToItem(it) } }
                    model.logCategorySelected(
                        totalCategories = catalog.categories.size,
                        categoryId = menuCategory.id,
                        categoryName = menuCategory.name,
                        position = index,
                        restaurantId = restaurant.restaurantId,
                        branchId = restaurant.branchId
                    )
                }
            )
        }
    }
}
