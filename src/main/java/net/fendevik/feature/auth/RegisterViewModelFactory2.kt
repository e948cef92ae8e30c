/*
 * Koin factory that builds a RegisterViewModel from six dependencies taken from the scope,
 * including the login and registration repositories.
 */
package net.fendevik.feature.auth

import androidx.lifecycle.SavedStateHandle
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RegisterViewModelFactory2 : (Scope, ParametersHolder) -> RegisterViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterViewModel {
        // SavedStateHandle is taken from the scope rather than from the parameters, so the scope
        // must be able to provide one.
        return RegisterViewModel(
            scope.get<RegisterRepository>(),
            scope.get<SavedStateHandle>(),
            scope.get<AnalyticsTracker>(),
            scope.get<FeatureFlagSource>(),
            scope.get<LoginRepository>(),
            scope.get<UserInfoRepository>()
        )
    }
}
