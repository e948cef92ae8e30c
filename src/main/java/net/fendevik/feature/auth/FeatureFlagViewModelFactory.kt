package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds PreAuthViewModel (pre-auth) from the scope's LoginRepository and
 * FeatureFlagSource. The parameters are ignored.
 */
class FeatureFlagViewModelFactory : (Scope, ParametersHolder) -> PreAuthViewModel {
    override fun invoke(
        scope: Scope,
        parameterOf: ParametersHolder,
    ): PreAuthViewModel {
        val either = scope.get<LoginRepository>()
        val featureFlag = scope.get<FeatureFlagSource>()
        return PreAuthViewModel(
            loginRepository = either,
            featureFlags = featureFlag,
        )
    }
}
