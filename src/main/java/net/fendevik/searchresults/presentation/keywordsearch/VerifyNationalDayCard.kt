/*
 * Asks the activity to verify a card by its id and key. It passes a callback that selects a card
 * in the view model, then shows the gift card popup and hides the national day view.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.runtime.MutableState
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

internal suspend fun verifyNationalDayCard(
    activity: HomeActivity,
    nationalDayCard: UserCard,
    viewModel: SearchViewModel,
    showGiftCardPopup: MutableState<Boolean>,
    showToNationalDay: MutableState<Boolean>,
) {
    activity.verifyCard(
        cardId = nationalDayCard.cardId,
        cardKey = nationalDayCard.key
    ) {
        // Selects viewModel.nationalDayCard, not the nationalDayCard parameter.
        viewModel.setSelectedCard(viewModel.nationalDayCard) {
            showGiftCardPopup.value = true
            showToNationalDay.value = false
        }
    }
}
