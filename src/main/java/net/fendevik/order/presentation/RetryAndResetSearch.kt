/*
 * Verifies the given card, then in the verification callback selects the view model's first other
 * card; when that selection calls back, it turns search on and closes the filter.
 */
package net.fendevik.order.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

suspend fun retryAndResetSearch(
    activity: HomeActivity,
    card: UserCard,
    orderViewModel: MyOrdersViewModel,
    isSearchState: MutableState<Boolean>,
    isOpenFilterState: MutableState<Boolean>
) {
    activity.verifyCard(card.cardId, card.key) {
        orderViewModel.setSelectedCard(orderViewModel.findFirstOtherCard()) {
            isSearchState.value = true
            isOpenFilterState.value = false
        }
    }
}
