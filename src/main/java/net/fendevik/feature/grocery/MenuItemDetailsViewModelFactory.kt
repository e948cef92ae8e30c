/*
 * Builds a GroceryStoreViewModel for Koin by resolving fourteen dependencies from the given scope.
 * These include repositories, the user source, saved state, analytics, routing, cart quantity
 * updates, reel spots and feature flags. Nothing is taken from the parameters holder.
 */
package net.fendevik.feature.grocery

import androidx.lifecycle.SavedStateHandle
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MenuItemDetailsViewModelFactory : (Scope, ParametersHolder) -> GroceryStoreViewModel {

    /**
     * Arguments are positional, so this order must match GroceryStoreViewModel's constructor. Koin's
     * get throws if any of these types has no definition in the scope.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): GroceryStoreViewModel {
        // A new view model is built on every invocation. Because parametersHolder is not
        // consulted, values passed as Koin parameters have no effect on the result.
        return GroceryStoreViewModel(
            scope.get<RemoteDataSourceHolder>(),
            scope.get<RemoteRepository>(),
            scope.get<GroceryNearestStoreRepository>(),
            scope.get<MenuItemRepository>(),
            scope.get<GroceryRepository>(),
            scope.get<CurrencyFormatter>(),
            scope.get<UserSource>(),
            scope.get<SavedStateHandle>(),
            scope.get<CacheRepository>(),
            scope.get<GroceryAnalytics>(),
            scope.get<GroceryRouteContract>(),
            scope.get<CartQuantityUpdater>(),
            scope.get<ReelSpotsSource>(),
            scope.get<FeatureFlagSource>(),
        )
    }
}
