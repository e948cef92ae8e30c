/*
 * Koin factory that builds LoginViewModel3 from the scope's LoginRepository, UserInfoRepository
 * and AnalyticsTracker; the parameters are never read.
 */
package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelFactory : (Scope, ParametersHolder) -> LoginViewModel3 {
    override fun invoke(
        scope: Scope,
        parameterOf: ParametersHolder,
    ): LoginViewModel3 {
        // Each scope.get throws if the scope has no definition for that type, so the view model is
        // never built with a missing dependency.
        val either = scope.get<LoginRepository>()
        val useCase = scope.get<UserInfoRepository>()
        val fendevikAnalytics = scope.get<AnalyticsTracker>()
        return LoginViewModel3(
            loginRepository = either,
            userRepository = useCase,
            fendevikAnalytics = fendevikAnalytics,
        )
    }
}
