/*
 * Opens the menu item details sheet: if the sheet is hidden, it clears the view model, starts
 * loading the item for the given restaurant, and then shows the sheet.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

suspend fun openMenuItemDetails(
    sheetState: ModalBottomSheetState,
    menuItemDetailsViewModel: MenuItemDetailsViewModel,
    restaurant: MenuRestaurant,
    menuId: String,
    currencyState: State<Any>,
) {
    // While the sheet is visible, nothing is reset or reloaded, and the call returns at once.
    if (!sheetState.isVisible) {
        menuItemDetailsViewModel.resetState()
        menuItemDetailsViewModel.loadMenuItemDetails(
            branchID = restaurant.branchId.toString(),
            restaurantId = restaurant.restaurantId,
            restaurantName = restaurant.restaurantName,
            menuItemID = menuId,
            currencyCode = currencyState.getCurrencyCode()

        )
        sheetState.show()
    }
}
