package net.fendevik.feature.coupons

import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for constructing [ProviderViewModel] instances from the Koin scope.
 *
 * This is a part of the dependency injection setup, using the Koin scope as a DI provider.
 * The dependencies used by the ViewModel are resolved from the scope
 * and passed into the [ProviderViewModel] constructor.
 */
internal class ProviderViewModelFactory : (Scope, ParametersHolder) -> ProviderViewModel {

    /**
     * Resolves only CouponsContract. Without that binding, scope.get throws when the view model is
     * created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProviderViewModel = ProviderViewModel(
        loyaltyRepository = scope.get(),
    )
}
