/*
 * Koin definition that builds a ReelsViewModel and resolves each of its seven constructor
 * dependencies from the current scope by type.
 */
package net.fendevik.feature.reels

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

 val ReelsViewModelDefinition: Scope.(ParametersHolder) -> ReelsViewModel = {
    ReelsViewModel(
        savedStateHandle = get(),
        context = get(),
        reelsRepository = get(),
        fendevikFeatureFlags = get(),
        dataSourceFactory = get(),
        fendevikAnalytics = get(),
        playerManager = get()
    )
}
