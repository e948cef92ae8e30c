/*
 * Events the provider list emits, here a request to open a provider's screen with its cart id.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint.data

import net.fendevik.feature.coupons.presentation.data.UiProvidersItem

sealed class ProviderScreenEvent {
    data class NavigateToProviderScreen(val provider : UiProvidersItem, val providerName : String, val cartId : String) : ProviderScreenEvent()
}
