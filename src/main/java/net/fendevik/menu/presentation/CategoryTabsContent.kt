/*
 * Renders the menu screen's category tab row inside an animated-visibility scope. It draws the row
 * only when the observed menu has at least one category, and passes along the list state,
 * restaurant and branch ids, and a shared mutable selected-tab index.
 */
package net.fendevik.menu.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menu.presentation.components.CategoryTabs
import net.fendevik.menu.presentation.viewmodels.MenuViewModel

internal class CategoryTabsContent(
    private val menuViewModel: MenuViewModel,
    private val menuListState: LazyListState,
    private val restaurant: MenuRestaurant,
    private val selectedTabIndex: MutableState<Int>,
) {
    @Composable
    fun AnimatedVisibilityScope.content() {
        // Reading the observable's value during composition makes this recompose whenever the menu
        // list changes, and an empty category list draws nothing.
        if (menuViewModel.menuListObservable.value.categoryList.isNotEmpty()) {
            CategoryTabs(
                viewModel = menuViewModel,
                listState = menuListState,
                restaurantId = restaurant.restaurantId,
                branchId = restaurant.branchId,
                selectedTabIndex = selectedTabIndex
            )
        }
    }
}
