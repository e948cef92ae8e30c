package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds PasswordLoginViewModel from the scope's LoginRepository and
 * FeatureFlagSource. The parameters are ignored.
 */
class FeatureFlagViewModelFactory : (Scope, ParametersHolder) -> PasswordLoginViewModel {
    override fun invoke(
        scope: Scope,
        parameterOf: ParametersHolder,
    ): PasswordLoginViewModel {
        val either = scope.get<LoginRepository>()
        val featureFlag = scope.get<FeatureFlagSource>()
        return PasswordLoginViewModel(
            loginRepository = either,
            featureFlagSource = featureFlag,
        )
    }
}
