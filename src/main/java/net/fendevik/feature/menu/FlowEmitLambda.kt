/*
 * Adds the restaurant branch to favourites and emits that call's result, which may be null, once.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector

class FlowEmitLambda(private val content: RestaurantItemsContent, private val restaurantId: Int, private val branchId: Long) : suspend (FlowCollector<Boolean?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean?>) {
        val result = content.favouriteSource.addFavourite(restaurantId, branchId)
        collector.emit(result)
    }
}
