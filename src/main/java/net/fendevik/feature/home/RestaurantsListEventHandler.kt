/*
 * Adapts HomeViewModel.onEvent into a plain function type for restaurants list events.
 */
package net.fendevik.feature.home

class RestaurantsListEventHandler(private val viewModel: HomeViewModel) : (RestaurantsListScreenEvents) -> Unit {
    override fun invoke(event: RestaurantsListScreenEvents) = viewModel.onEvent(event)
}
