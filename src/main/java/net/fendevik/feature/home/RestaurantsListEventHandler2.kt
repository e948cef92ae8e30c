package net.fendevik.feature.home

/**
 * Forwards restaurants list screen events to [HomeViewModel.onEvent].
 */
@Suppress("KDocMissingDocumentation")
class RestaurantsListEventHandler(
    private val viewModel: HomeViewModel,
) : (RestaurantsListScreenEvents) -> Unit {
    /**
     * Every event goes through unchanged, with no filtering or mapping.
     */
    override fun invoke(event: RestaurantsListScreenEvents) {
        viewModel.onEvent(event)
    }
}
