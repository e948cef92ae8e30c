package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel

internal suspend fun openSheetAfterCardUpdate(
    model: PaymentCardsViewModel,
    card: MadaCard,
    state: ModalBottomSheetState
) {
    // Runs before state.show(), so if x throws, i() never runs.
    model.x(card)
    state.show()
}
