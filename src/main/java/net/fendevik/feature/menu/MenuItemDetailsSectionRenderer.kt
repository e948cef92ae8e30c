/*
 * Wraps the item-details card section as a callable object, so a lazy list item can draw it from
 * stored state and callbacks.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MenuItemDetailsSectionRenderer(
    private val menuItemState: ItemDetailsContent,
    private val sectionParams: MenuItemDetailsState,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
) {
    /**
     * enabled sets whether the share action shows, onClick closes the card and onLongClick shares
     * the item, whatever the parameter names suggest.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) = with(item) {
        MenuItemCardSection(
            menuItemDetails = menuItemState,
            calories = sectionParams.totalCalories,
            burnRate = sectionParams.totalCaloriesBurnRate,
            showShare = enabled,
            onClose = onClick,
            onShareItem = onLongClick,
        )
    }
}
