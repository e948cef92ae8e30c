package net.fendevik.feature.coupons

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.EarnPointViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for constructing [EarnPointViewModel] instances from the Koin scope.
 *
 * It resolves the required dependencies from the Koin scope and passes them
 * into the [EarnPointViewModel] constructor.
 *
 * Dependencies provided by the Koin scope include:
 * - [CouponsContract] for loyalty data.
 * - [AnalyticsTracker] for logging analytics events.
 */
internal class EarnPointViewModelFactory : (Scope, ParametersHolder) -> EarnPointViewModel {

    /**
     * Both dependencies are resolved by type. If CouponsContract or AnalyticsTracker is not
     * registered in this scope, scope.get throws when the view model is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EarnPointViewModel = EarnPointViewModel(
        loyaltyRepository = scope.get(),
        analytics = scope.get(),
    )
}
