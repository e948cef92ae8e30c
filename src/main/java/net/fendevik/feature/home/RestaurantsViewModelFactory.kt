/*
 * Defines a Koin factory lambda that builds the restaurants list view model from five dependencies
 * resolved out of the scope, including a SavedStateHandle. Each get throws if its type is not
 * registered.
 */
package net.fendevik.feature.home

import androidx.lifecycle.SavedStateHandle
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.ui.currency.CurrencyFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RestaurantsViewModelFactory: Scope.(ParametersHolder) -> RestaurantsListViewModel = {
    val homeRepository = get<HomeRepository>()
    val categoriesPagingRepository = get<CategoriesPagingRepository>()
    val currencyFormatter = get<CurrencyFormatter>()
    val savedStateHandle = get<SavedStateHandle>()
    val analyticsTracker = get<AnalyticsTracker>()
    RestaurantsListViewModel(
        homeRepository,
        categoriesPagingRepository,
        currencyFormatter,
        savedStateHandle,
        analyticsTracker
    )
}
