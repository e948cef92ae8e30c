/*
 * Runs card verification through the activity and, on completion, reselects the current
 * national-day card and then resets two dialog flags. The steps are chained through callbacks, so
 * the flags change only after the view model has set the selected card.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

suspend fun verifyCardEffect(
    activity: HomeActivity,
    card: UserCard,
    model: HomeViewModel,
    toggleState: MutableState<Boolean>,
    visibleState: MutableState<Boolean>
) {
    // The completion lambda is handed to verifyCard, and when or whether it runs is up to that
    // method.
    activity.verifyCard(card.cardId, card.key) { dismissAndResetFlags(model, toggleState, visibleState) }
}

private fun dismissAndResetFlags(
    model: HomeViewModel,
    toggleState: MutableState<Boolean>,
    visibleState: MutableState<Boolean>
) {
    // The card is read from getCurrentNationalDayCard when the callback runs, not the card that
    // was verified.
    model.setSelectedCard(model.getCurrentNationalDayCard()) {
        resetDialogFlags(toggleState, visibleState)
    }
}

private fun resetDialogFlags(toggleState: MutableState<Boolean>, visibleState: MutableState<Boolean>) {
    // After this, toggleState is always true and visibleState is always false, whatever they held
    // before.
    toggleState.value = true
    visibleState.value = false
}
