/*
 * Builds a GroceryViewModel for Koin by resolving its seven dependencies from the given scope. The
 * parameters holder is never read.
 */
package net.fendevik.feature.grocery

import androidx.lifecycle.SavedStateHandle
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.ui.currency.CurrencyFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GroceryScreenViewModelFactory : (Scope, ParametersHolder) -> GroceryViewModel {

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): GroceryViewModel {
        // Every dependency is looked up when the view model is created, so a type missing from the
        // scope fails construction immediately.
        return GroceryViewModel(
            scope.get<CouponRepository>(),
            scope.get<RemoteRepository>(),
            scope.get<CurrencyFormatter>(),
            scope.get<SavedStateHandle>(),
            scope.get<CacheRepository>(),
            scope.get<GroceryAnalytics>(),
            scope.get<CartQuantityUpdater>(),
        )
    }
}
