/*
 * Defines a Koin factory lambda that builds the home screen view model from dependencies resolved
 * out of the current scope. Each get call looks its type up among the scope's definitions and
 * throws if none is registered, so all nine types must be declared in a loaded module before this
 * factory runs.
 */
package net.fendevik.feature.home

import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.currency.CurrencyFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val HomeViewModelFactory: Scope.(ParametersHolder) -> HomeScreenViewModel = {
    val homeRepository = get<HomeRepository>()
    val restaurantsPagingRepository = get<RestaurantsPagingRepository>()
    val fetchReelsFlow = get<FetchReelsFlow>()
    val remoteAttributesRepository = get<RemoteAttributesRepository>()
    val menuCategoriesRepository = get<MenuCategoriesRepository>()
    val localUserSource = get<UserSource>()
    val currencyFormatter = get<CurrencyFormatter>()
    val analyticsTracker = get<AnalyticsTracker>()
    val featureFlagSource = get<FeatureFlagSource>()
    HomeScreenViewModel(
        homeRepository,
        restaurantsPagingRepository,
        fetchReelsFlow,
        remoteAttributesRepository,
        menuCategoriesRepository,
        localUserSource,
        currencyFormatter,
        analyticsTracker,
        featureFlagSource
    )
}
