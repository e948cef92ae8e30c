/*
 * Koin factory that builds a ForgotPasswordViewModel from the scope's ResetPasswordRepository and
 * FeatureFlagSource, ignoring the parameters holder; ForgotPasswordViewModelFactory, by contrast,
 * builds ResetPasswordOtpViewModel.
 */
package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetPasswordViewModelFactory : (Scope, ParametersHolder) -> ForgotPasswordViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ForgotPasswordViewModel {
        return ForgotPasswordViewModel(
            scope.get<ResetPasswordRepository>(),
            scope.get<FeatureFlagSource>()
        )
    }
}
