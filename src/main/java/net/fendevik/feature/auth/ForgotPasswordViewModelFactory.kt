/*
 * Koin factory that builds a ResetPasswordOtpViewModel from the ResetPasswordRepository in scope
 * and ignores the parameters holder.
 */
package net.fendevik.feature.auth

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ForgotPasswordViewModelFactory : (Scope, ParametersHolder) -> ResetPasswordOtpViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetPasswordOtpViewModel {
        return ResetPasswordOtpViewModel(
            scope.get<ResetPasswordRepository>()
        )
    }
}
