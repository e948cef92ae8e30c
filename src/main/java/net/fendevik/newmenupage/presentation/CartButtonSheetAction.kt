/*
 * Shows the bottom sheet and only then adds the view model's current cart, so the add runs after
 * show returns.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.material.ModalBottomSheetState
import net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel

internal class CartButtonSheetAction(
    private val sheetState: ModalBottomSheetState,
    private val model: CatalogCartButtonViewModel,
) {
    suspend operator fun invoke() {
        sheetState.show()
        model.addToCart(model.currentCartId())
    }
}
