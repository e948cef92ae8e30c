/*
 * Koin definition function that builds a MenuItemViewModel by resolving each of its six
 * dependencies from the scope; the parameters are not used.
 */
package net.fendevik.feature.menu

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class MenuViewModelFactory2 : (Scope, ParametersHolder) -> MenuItemViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MenuItemViewModel = MenuItemViewModel(
        repository = scope.get(),
        formatter = scope.get(),
        menuEventMarker = scope.get(),
        flagSource = scope.get(),
        cacheRepository = scope.get(),
        storeMenuLogEventsUseCase = scope.get()
    )
}
