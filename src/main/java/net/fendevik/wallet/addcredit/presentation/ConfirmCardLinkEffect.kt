/*
 * Links a card once the activity verifies it. verifyCard receives the card's cardId and key. On
 * success, the view model's firstCard becomes the selected card. Then, through the callback given
 * to setSelectedCard, the cards sheet is shown and the payment-methods sheet is hidden.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

suspend fun confirmCardLink(
    activity: HomeActivity,
    card: UserCard,
    model: AddCreditViewModel,
    isCardsSheetVisible: MutableState<Boolean>,
    isPaymentMethodsSheetVisible: MutableState<Boolean>
) {
    activity.verifyCard(
        cardId = card.cardId,
        key = card.key,
        onSuccess = {
            confirmAndSubmit(model, isCardsSheetVisible, isPaymentMethodsSheetVisible)
        }
    )
}

private fun confirmAndSubmit(
    model: AddCreditViewModel,
    isCardsSheetVisible: MutableState<Boolean>,
    isPaymentMethodsSheetVisible: MutableState<Boolean>
) {
    // The two sheet flags change only inside the callback handed to setSelectedCard, not directly
    // after this call returns.
    model.setSelectedCard(model.firstCard) {
        resetDialogState(isCardsSheetVisible, isPaymentMethodsSheetVisible)
    }
}

private fun resetDialogState(
    isCardsSheetVisible: MutableState<Boolean>,
    isPaymentMethodsSheetVisible: MutableState<Boolean>
) {
    isCardsSheetVisible.value = true
    isPaymentMethodsSheetVisible.value = false
}
