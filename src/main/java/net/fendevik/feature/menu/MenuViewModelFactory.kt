package net.fendevik.feature.menu

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for StoreMenuViewModel. Every dependency is resolved from the scope, and the passed
 * parameters are never read.
 */
internal class MenuViewModelFactory : (Scope, ParametersHolder) -> StoreMenuViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = StoreMenuViewModel(
        menuRepository = scope.get(),
        nearestStoreRepository = scope.get(),
        couponsRepositoryHolder = scope.get(),
        menuRemoteRepository = scope.get(),
        currencyFormatter = scope.get(),
        userSource = scope.get(),
        savedStateHandle = scope.get(),
        cacheRepository = scope.get(),
        storeMenuLogEventsUseCase = scope.get(),
        menuEventMarker = scope.get(),
        reelSpotsSource = scope.get(),
        featureFlagSource = scope.get()
    )
}
