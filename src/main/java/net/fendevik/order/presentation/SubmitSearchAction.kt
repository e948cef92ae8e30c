/*
 * Retry callback that selects the view model's first other card and hands resetAndSelect a
 * ResetSearchAction built over the same search and filter states.
 */
package net.fendevik.order.presentation

import androidx.compose.runtime.MutableState

class SubmitSearchAction(
    private val orderViewModel: MyOrdersViewModel,
    private val isSearchState: MutableState<Boolean>,
    private val isOpenFilterState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val card = orderViewModel.findFirstOtherCard()

        orderViewModel.resetAndSelect(
            card = card,
            reset = ResetSearchAction(
                isSearchState = isSearchState,
                isOpenFilterState = isOpenFilterState
            )
        )
    }
}
