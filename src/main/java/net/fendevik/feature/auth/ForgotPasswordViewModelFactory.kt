package net.fendevik.feature.auth

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory whose only dependency is the reset repository; parameters go unused.
 */
class ForgotPasswordViewModelFactory : (Scope, ParametersHolder) -> ResetPasswordViewModel2 {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetPasswordViewModel2 {
        return ResetPasswordViewModel2(
            scope.get<ResetPasswordRepository>()
        )
    }
}
