/*
 * Opens the details sheet for one menu item: when the sheet is hidden, it clears the details view
 * model, starts loading the item for the given restaurant and currency, and only then shows the
 * sheet.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel
import net.fendevik.newmenupage.domain.model.MenuItem

internal class MenuItemDetailsOpener(
    private val sheetState: ModalBottomSheetState,
    private val viewModel: MenuItemDetailsViewModel,
    private val menuItem: MenuItem,
    private val restaurant: MenuRestaurant,
    private val currencyState: State<String>
) {
    suspend operator fun invoke() {
        // A visible sheet makes the call a no-op, so repeated taps neither reset nor reload the
        // details.
        if (!sheetState.isVisible) {
            viewModel.resetState()
            viewModel.loadMenuItemDetails(
                restaurant.branchId.toString(),
                restaurant.restaurantId,
                restaurant.restaurantName,
                menuItem.itemId,
                currencyState.value
            )
            sheetState.show()
        }
    }
}
