package net.fendevik.feature.coupons

import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator.MyCouponsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for constructing [MyCouponsViewModel] instances inside the Koin DI scope.
 *
 * It resolves the required dependencies from the Koin scope and injects
 * them into the [MyCouponsViewModel] constructor.
 *
 * Injected dependencies include:
 * - [CouponsListener]: Provides access to user coupons.
 * - [AnalyticsTracker]: Tracks analytics events.
 * - [UserSource]: Provides the locally cached user data.
 */
internal class MyCouponsViewModelFactory : (Scope, ParametersHolder) -> MyCouponsViewModel {

    /**
     * CouponsListener, AnalyticsTracker and UserSource must all be registered in the scope. A
     * missing binding makes scope.get throw at creation time.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyCouponsViewModel = MyCouponsViewModel(
        myCouponsRepository = scope.get(),
        analytics = scope.get(),
        localUserSource = scope.get(),
    )
}
