/*
 * Opens the menu item details sheet. When the sheet is hidden, the details view model is reset and
 * asked to load details from the restaurant's branch, id, name and menu classes plus the item's id
 * and currency. The sheet is shown after that.
 */
package net.fendevik.menu.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.menu.domain.model.MenuItem
import net.fendevik.menu.domain.model.MenuRestaurant

@OptIn(ExperimentalMaterialApi::class)
internal class MenuItemSheetEffect(
    private val sheetState: ModalBottomSheetState,
    private val model: MenuDetailsViewModel,
    private val restaurant: MenuRestaurant,
    private val item: MenuItem
) {
    suspend operator fun invoke() {
        // A visible sheet is left untouched, so repeated triggers do not reset or reload the item.
        if (!sheetState.isVisible) {
            model.resetState()
            model.loadItemDetails(
                restaurant.branchId,
                restaurant.restaurantId,
                restaurant.restaurantName,
                item.itemId,
                restaurant.menuClasses,
                item.currency
            )
            sheetState.show()
        }
    }
}
