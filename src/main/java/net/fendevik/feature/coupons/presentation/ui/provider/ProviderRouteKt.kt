/*
 * A composable entry point that passes the navigation callback, the chosen provider and the cart
 * id straight to ProviderRoute.
 */
package net.fendevik.feature.coupons.presentation.ui.provider

import androidx.compose.runtime.Composable
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem
import net.fendevik.feature.coupons.presentation.ui.provider.data.NavigationEvent

@Composable
fun ProviderScreenRoute(
    earnPointNavigationAction: (NavigationEvent) -> Unit,
    providerItem : UiProvidersItem?,
    cartId : String
) {

    // providerItem may be null and is passed on as is, without a check here.
    ProviderRoute(
        earnPointNavigationAction = earnPointNavigationAction,
        provider = providerItem,
        cartId = cartId
    )

}
