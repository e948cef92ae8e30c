/*
 * Turns a card picked from search results into a card verification, launched on the given scope
 * because submitSearchRoute suspends.
 */
package net.fendevik.order.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.core.HomeActivity
import net.fendevik.nationalday.domain.model.UserCard

class SearchResultSelectedHandler(
    private val coroutineScope: CoroutineScope,
    private val activity: HomeActivity,
    private val card: UserCard,
    private val viewModel: MyOrdersViewModel,
    private val isSearchActive: MutableState<Boolean>,
    private val isOpenFilter: MutableState<Boolean>
) : (UserCard) -> Unit {

    override fun invoke(selected: UserCard) {
        onSelected(selected)
    }

    // The selected card is submitted, not the card captured at creation
    fun onSelected(selected: UserCard) {
        // launch returns at once, so invoke finishes before verification does. The search and
        // filter states are passed through for the retry action that submitSearchRoute builds.
        coroutineScope.launch {
            submitSearchRoute(
                activity = activity,
                card = selected,
                orderViewModel = viewModel,
                isSearchState = isSearchActive,
                isOpenFilterState = isOpenFilter
            )
        }
    }

}
