/*
 * Verifies a card through the home activity. From its callback, the view model selects its valid
 * card, and then the send-credit popup opens and the gift-card flag turns off. Nothing on screen
 * changes unless both callbacks run.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

internal suspend fun verifyCardForSendCredit(
    activity: HomeActivity,
    card: UserCard,
    model: SendCreditViewModel,
    popupVisible: MutableState<Boolean>,
    giftCardFlag: MutableState<Boolean>,
) {
    // Only the card's id and key are passed to verifyCard; no other field of the UserCard is read
    // here.
    activity.verifyCard(card.cardId, card.key) {
        showSendCreditConfirmation(model, popupVisible, giftCardFlag)
    }
}

private fun showSendCreditConfirmation(
    model: SendCreditViewModel,
    popupVisible: MutableState<Boolean>,
    giftCardFlag: MutableState<Boolean>,
) {
    // The popup state changes only after setSelectedCard calls back with the valid card.
    model.setSelectedCard(model.getValidCard()) {
        updateSendCreditPopupState(popupVisible, giftCardFlag)
    }
}

/**
 * Both flags are Compose states, so any composable reading them recomposes once these two writes
 * happen.
 */
private fun updateSendCreditPopupState(
    popupVisible: MutableState<Boolean>,
    giftCardFlag: MutableState<Boolean>,
) {
    popupVisible.value = true
    giftCardFlag.value = false
}
