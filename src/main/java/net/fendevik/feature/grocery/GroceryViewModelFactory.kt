/*
 * Builds a GroceryItemViewModel by resolving each of its six constructor dependencies from a Koin
 * scope by type alone. The second invoke argument is accepted but never read, so the model depends
 * only on what the scope has registered.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.currency.CurrencyFormatter
import org.koin.core.scope.Scope

class GroceryViewModelFactory : Function2<Scope, org.koin.core.parameter.a, GroceryItemViewModel> {

    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.a): GroceryItemViewModel {
        // Each get passes no qualifier and no parameters, so a missing registration for that type
        // makes it throw, and the argument order must match the constructor's.
        return GroceryItemViewModel(
            scope.get<GroceryRemoteDependencies>(GroceryRemoteDependencies::class, null, null),
            scope.get<CurrencyFormatter>(CurrencyFormatter::class, null, null),
            scope.get<GroceryRouteContract>(GroceryRouteContract::class, null, null),
            scope.get<FeatureFlagSource>(FeatureFlagSource::class, null, null),
            scope.get<CacheRepository>(CacheRepository::class, null, null),
            scope.get<GroceryAnalytics>(GroceryAnalytics::class, null, null)
        )
    }
}
