/*
 * Starts card verification through the home activity with the card's id and key, and passes a
 * callback that reselects the view model's default card. In setSelectedCard's callback, hideSheets
 * sets sheetFlag to true and loadingFlag to false.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

suspend fun verifyUserCard(
    activity: HomeActivity,
    card: UserCard,
    model: WalletSummaryViewModel,
    sheetFlag: MutableState<Boolean>,
    loadingFlag: MutableState<Boolean>,
) {
    activity.verifyCard(card.cardId, card.key) { onRetry(model, sheetFlag, loadingFlag) }
}

private fun onRetry(
    model: WalletSummaryViewModel,
    sheetFlag: MutableState<Boolean>,
    loadingFlag: MutableState<Boolean>,
) {
    val card = model.getDefaultCard()
    model.setSelectedCard(card) { hideSheets(sheetFlag, loadingFlag) }
}

private fun hideSheets(
    sheetFlag: MutableState<Boolean>,
    loadingFlag: MutableState<Boolean>,
) {
    sheetFlag.value = true
    loadingFlag.value = false
}
