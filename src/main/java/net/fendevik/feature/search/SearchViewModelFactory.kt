/*
 * Resolves the repository, currency formatter, analytics tracker and saved state handle by type
 * from the Koin scope, in the constructor's parameter order; Koin throws if any of these has no
 * definition in the scope.
 */
package net.fendevik.feature.search

import androidx.lifecycle.SavedStateHandle
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.ui.currency.CurrencyFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition that builds the SearchViewModel from the scope's dependencies.
class SearchViewModelFactory : (Scope, ParametersHolder) -> SearchViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SearchViewModel {
        return SearchViewModel(
            scope.get<SearchRepository>(),
            scope.get<CurrencyFormatter>(),
            scope.get<AnalyticsTracker>(),
            scope.get<SavedStateHandle>(),
        )
    }
}
