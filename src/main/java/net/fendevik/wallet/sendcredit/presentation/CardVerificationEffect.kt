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
    // The confirmation runs only if verifyCard invokes this callback.
    activity.verifyCard(card.getCardId(), card.getKey()) {
        showSendCreditConfirmation(model, popupVisible, giftCardFlag)
    }
}

private fun showSendCreditConfirmation(
    model: SendCreditViewModel,
    popupVisible: MutableState<Boolean>,
    giftCardFlag: MutableState<Boolean>,
) {
    // The popup state changes only after selectCard calls back with the default card.
    model.selectCard(model.getDefaultCard()) {
        updateSendCreditPopupState(popupVisible, giftCardFlag)
    }
}

private fun updateSendCreditPopupState(
    popupVisible: MutableState<Boolean>,
    giftCardFlag: MutableState<Boolean>,
) {
    // The popup is shown and the gift card flag is reset to false in the same step.
    setGiftCardPopupVisible(popupVisible, true)
    updateGiftCardFlag(giftCardFlag, false)
}
