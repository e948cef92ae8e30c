package net.fendevik.feature.grocery

import androidx.compose.runtime.MutableState
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction

/**
 * Navigates to the Grocery Sub-Items Screen once both the category and the category-items list
 * have been captured, then reports the event as done.
 */
internal suspend fun menuItemActionCollector(
    it: GroceryStoreScreenState,
    onAction: (NavigationAction) -> Unit,
    onDone: (ScreenEvent) -> Unit,
    categoryItemsState: MutableState<List<UIGroceryCategory>>,
    selectedCurrencyState: MutableState<UiRestaurant>,
) {
    // Navigate only if the category is set and categoryItems is not empty
    if (it.category == null || categoryItemsState.value.isEmpty()) return

    // The currency and items are read from the state holders at call time, so navigation carries
    // their latest values.
    onAction(
        NavigationAction.NavigateToGroceryItemsScreen(
            currency = selectedCurrencyState.value,
            category = it.category,
            items = categoryItemsState.value
        )
    )

    // Done is reported only after navigation is requested; the early return leaves the event
    // unreported.
    onDone(
        ScreenEvent.Done
    )
}
