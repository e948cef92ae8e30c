/*
 * Opens the combo details sheet for one menu item. When the sheet is hidden, it clears the combo
 * view model, asks it to load details for the item and restaurant, and then shows the sheet.
 */
package net.fendevik.menu.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel
import net.fendevik.menu.domain.model.MenuItem
import net.fendevik.menu.domain.model.MenuRestaurant

@OptIn(ExperimentalMaterialApi::class)
internal class ComboSheetEffect(
    private val sheetState: ModalBottomSheetState,
    private val model: ComboDetailsViewModel,
    private val item: MenuItem,
    private val restaurant: MenuRestaurant
) {
    suspend operator fun invoke() {
        // A visible sheet is left alone, so its loaded state is not reset by a repeated trigger.
        if (!sheetState.isVisible) {
            model.resetState()
            model.loadComboDetails(
                item.itemId,
                restaurant.menuClass,
                restaurant.restaurantId,
                restaurant.restaurantName
            )
            sheetState.show()
        }
    }
}
