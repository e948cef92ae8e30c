package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for RegisterFormViewModel; ignores parameters and resolves all three dependencies from
 * the scope, in constructor order.
 */
class RegisterFormViewModelFactory : (Scope, ParametersHolder) -> RegisterFormViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterFormViewModel {
        return RegisterFormViewModel(
            scope.get<RegisterRepository>(),
            scope.get<AnalyticsTracker>(),
            scope.get<FeatureFlagSource>()
        )
    }
}
