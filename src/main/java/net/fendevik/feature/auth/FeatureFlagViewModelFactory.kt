package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds ResetPasswordViewModel3 (pre-auth) from the scope's LoginRepository and
 * FeatureFlagSource. The parameters are ignored.
 */
class FeatureFlagViewModelFactory : (Scope, ParametersHolder) -> ResetPasswordViewModel3 {
    override fun invoke(
        scope: Scope,
        parameterOf: ParametersHolder,
    ): ResetPasswordViewModel3 {
        val either = scope.get<LoginRepository>()
        val featureFlag = scope.get<FeatureFlagSource>()
        return ResetPasswordViewModel3(
            loginRepository = either,
            featureFlags = featureFlag,
        )
    }
}
