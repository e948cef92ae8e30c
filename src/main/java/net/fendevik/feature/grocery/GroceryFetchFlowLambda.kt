package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

/** Flow body that emits the result of [RestaurantFavouriteRepository.isFavourite] for the given arguments. */
class GroceryFetchFlowLambda(
    private val source: GroceryRepository,
    private val page: Int,
    private val maxAgeMillis: Long,
) {
    suspend operator fun invoke(value: FlowCollector<Any?>) {
        // remoteSource must be a RestaurantFavouriteRepository, or this cast throws
        // ClassCastException before anything is emitted.
        val fetch = { page: Int, maxAgeMillis: Long -> (source.remoteSource as RestaurantFavouriteRepository).isFavourite(page, maxAgeMillis) }(page, maxAgeMillis)
        value.emit(fetch)
    }
}
