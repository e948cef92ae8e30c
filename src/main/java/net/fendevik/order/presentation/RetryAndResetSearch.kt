package net.fendevik.order.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

/**
 * Same verifyCard call and retry behaviour as submitSearchRoute, written with inline lambdas.
 */
suspend fun retryAndResetSearch(
    activity: HomeActivity,
    card: UserCard,
    orderViewModel: MyOrdersViewModel,
    isSearchState: MutableState<Boolean>,
    isOpenFilterState: MutableState<Boolean>
) {
    activity.verifyCard(
        id = card.getCardId(),
        description = card.getDescription(),
        onRetry = {
            orderViewModel.resetAndSelect(
                card = orderViewModel.findFirstOtherCard(),
                reset = {
                    isSearchState.setSearchActive(isActive = true)
                    isOpenFilterState.setFilterVisible(isVisible = false)
                }
            )
        }
    )
}
