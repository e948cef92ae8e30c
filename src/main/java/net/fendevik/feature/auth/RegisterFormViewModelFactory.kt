package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for RegisterViewModel2; ignores parameters and resolves all three dependencies from
 * the scope, in constructor order.
 */
class RegisterFormViewModelFactory : (Scope, ParametersHolder) -> RegisterViewModel2 {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterViewModel2 {
        return RegisterViewModel2(
            scope.get<RegisterRepository>(),
            scope.get<AnalyticsTracker>(),
            scope.get<FeatureFlagSource>()
        )
    }
}
