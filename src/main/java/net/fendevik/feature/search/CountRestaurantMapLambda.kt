/*
 * Maps each domain restaurant to display data, using the view model's currency price, and counts
 * each call in a shared Ref.IntRef that the caller can read afterwards.
 */
package net.fendevik.feature.search

import kotlin.jvm.internal.Ref
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.RestaurantData
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

/** Counts every restaurant while mapping it for display. */
internal class CountRestaurantMapLambda(
private val counter: Ref.IntRef,
private val viewModel: SearchViewModel) : suspend (Restaurant) -> RestaurantData {
override suspend fun invoke(last: Restaurant) : RestaurantData {
// The count goes up before mapping, so a call whose mapping throws is still counted.
this.counter.element++
return last.toRestaurantData(this.viewModel.currencyPrice)
}
}
