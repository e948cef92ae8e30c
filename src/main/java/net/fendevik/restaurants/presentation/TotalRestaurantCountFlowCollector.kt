/*
 * Passes each total restaurant count from a flow straight to the view model's setCurrentPageOf,
 * with no other handling.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.flow.FlowCollector

class TotalRestaurantCountFlowCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        handleTotalRestaurantCount(value)
    }

    suspend fun handleTotalRestaurantCount(value: Int) {
        viewModel.setCurrentPageOf(value)
    }
}
