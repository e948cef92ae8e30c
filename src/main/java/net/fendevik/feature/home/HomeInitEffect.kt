/*
 * On each invoke, navigates to shops first if the state given at construction has the shops tab
 * clicked, then always emits ScreenEffect.
 */
package net.fendevik.feature.home

import net.fendevik.feature.home.presentation.data.HomeNavigationAction

class HomeInitEffect(
    private val viewModelState: HomeScreenState,
    private val onNavigate: (HomeNavigationAction) -> Unit,
    private val onEffect: (ScreenEffect) -> Unit
) {
    operator fun invoke() {
        if (viewModelState.isShopsTabClicked) {
            onNavigate(HomeNavigationAction.NavigateToShops)
        }
        onEffect(ScreenEffect)
    }
}
