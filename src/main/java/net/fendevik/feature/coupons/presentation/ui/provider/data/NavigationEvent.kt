/*
 * Sealed navigation events, with NavigateBack as the only case and no data carried.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.data

sealed class NavigationEvent {
    data object NavigateBack : NavigationEvent()
}
