/*
 * Stores the chosen card in the payment cards view model first, then suspends until the bottom
 * sheet has animated closed.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel

suspend fun selectCardAndHide(
    paymentViewModel: PaymentCardsViewModel,
    card: MadaCard,
    sheetState: ModalBottomSheetState
) {
    paymentViewModel.setSelectedCard(card)
    sheetState.hide()
}
