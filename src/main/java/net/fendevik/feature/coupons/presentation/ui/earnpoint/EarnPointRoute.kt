package net.fendevik.feature.coupons.presentation.ui.earnpoint

import androidx.compose.runtime.Composable

@Composable
fun EarnPointScreen(
    earnPointNavigationAction: (action: Any) -> Unit,
    cartId: String,
    onSelectedMembershipInfoChanged: (providerId: Int, membershipNumber: String) -> Unit,
) {
    // Splits the selected provider info into id and membership number for the caller's
    // two-argument callback.
    earnPointRoute(
        navigationAction = earnPointNavigationAction,
        cartId = cartId,
    ) { selectedProviderInfo ->
        onSelectedMembershipInfoChanged(
            selectedProviderInfo.providerId,
            selectedProviderInfo.membershipNumber,
        )
    }
}
