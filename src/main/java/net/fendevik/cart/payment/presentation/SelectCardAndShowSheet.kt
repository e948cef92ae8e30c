/*
 * Stores the chosen card in the payment cards view model, then opens the bottom sheet in a new
 * coroutine on the given scope.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel

@OptIn(ExperimentalMaterialApi::class)
private suspend fun SelectCardAndShowSheet(model: PaymentCardsViewModel, card: MadaCard, scope: CoroutineScope, sheetState: ModalBottomSheetState) {
    model.setSelectedCard(card)
    // The launch returns at once, so the function does not wait for the sheet to open, and the
    // card is already set by then.
    scope.launch {
        sheetState.show()
    }
}
