package net.fendevik.feature.auth

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for OtpLoginViewModel (OTP login). Each dependency comes from the scope, so get throws if a
 * definition is missing. Named arguments bind each dependency to its parameter.
 */
class RegisterViewModelFactory : (Scope, ParametersHolder) -> OtpLoginViewModel {
    override fun invoke(
        scope: Scope,
        parameterOf: ParametersHolder,
    ): OtpLoginViewModel {
        val either = scope.get<LoginRepository>()
        val featureFlag = scope.get<FeatureFlagSource>()
        val useCase = scope.get<UserInfoRepository>()
        val fendevikAnalytics = scope.get<AnalyticsTracker>()
        return OtpLoginViewModel(
            fendevikAnalytics = fendevikAnalytics,
            featureFlags = featureFlag,
            userRepository = useCase,
            loginRepository = either,
        )
    }
}
