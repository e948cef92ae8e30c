/*
 * Turns each domain partner-with-categories value into its UI form and stores it in the shared
 * home state. The partner is converted with the holder's currency formatter. Missing categories
 * become an empty list, and a missing name becomes an empty string.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

class RestaurantStateCollector(
    private val stateHolder: HomeViewModelDependencies,
) : FlowCollector<DomainPartnerWithMenuCategories> {
    override suspend fun emit(value: DomainPartnerWithMenuCategories) {
        val updateState = stateHolder.updateState
        val currencyFormatter = stateHolder.currencyPrice
        // A null partner yields null here, so the update below clears any earlier
        // partnerWithMenuCategories in state.
        val partnerWithMenuCategories = value.partner?.let {
            // Category fields are copied one to one, keeping the domain list's order.
            val categories = value.categories?.map { category ->
                UIGroceryCategory(
                    categoryId = category.categoryId,
                    categoryIndex = category.categoryIndex,
                    categoryName = category.categoryName,
                    image = category.image
                )
            } ?: emptyList()
            UiPartnerWithMenuCategories(
                categories = categories,
                partner = it.toRestaurantData(currencyFormatter),
                partnerName = value.partnerName ?: ""
            )
        }
        // The copy is made inside the update, so what other loaders set meanwhile (the grocery ads,
        // on another IO coroutine) is kept; it overwrites only partnerWithMenuCategories.
        updateState { it.copy(partnerWithMenuCategories = partnerWithMenuCategories) }
    }
}
