package net.fendevik.feature.coupons.presentation.ui.provider

import androidx.compose.runtime.Composable
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem

/**
 * Forwards all arguments unchanged to ProviderRoute; providerItem may be null.
 */
@Composable
fun ProviderScreenRoute(
    earnPointNavigationAction: (UiEarnPoint) -> Unit,
    providerItem : UiProvidersItem?,
    cartId : String
) {

    ProviderRoute(
        earnPointNavigationAction = earnPointNavigationAction,
        providerItem = providerItem,
        cartId = cartId
    )

}
