/*
 * Koin factory that builds a PasswordLoginViewModel from four dependencies taken from the scope,
 * without using the parameters holder.
 */
package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PasswordLoginViewModelFactory : (Scope, ParametersHolder) -> PasswordLoginViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasswordLoginViewModel {
        val loginRepository = scope.get<LoginRepository>()
        val userInfoRepository = scope.get<UserInfoRepository>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val featureFlagSource = scope.get<FeatureFlagSource>()
        // The order in which dependencies are fetched above does not matter; the arguments here
        // must follow the constructor's order.
        return PasswordLoginViewModel(
            analyticsTracker,
            featureFlagSource,
            userInfoRepository,
            loginRepository
        )
    }
}
