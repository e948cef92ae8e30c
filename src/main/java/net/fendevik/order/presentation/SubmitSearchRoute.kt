/*
 * Starts card verification with the card's id and description, giving SubmitSearchAction as the
 * retry callback so that a retry reselects the view model's first other card.
 */
package net.fendevik.order.presentation

import androidx.compose.runtime.MutableState
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

suspend fun submitSearchRoute(
    activity: HomeActivity,
    card: UserCard,
    orderViewModel: MyOrdersViewModel,
    isSearchState: MutableState<Boolean>,
    isOpenFilterState: MutableState<Boolean>
) {
    activity.verifyCard(
        id = card.getCardId(),
        description = card.getDescription(),
        onRetry = SubmitSearchAction(
            orderViewModel = orderViewModel,
            isSearchState = isSearchState,
            isOpenFilterState = isOpenFilterState
        )
    )
}
