/*
 * Bridges the shared earn-point screen into navigation. A provider-selection event becomes a move
 * to the provider point screen, carrying the provider as a JSON string plus the cart id. A
 * membership selection is wrapped in a SelectedProviderInfo and passed up to the caller's
 * callback. The navigator and callback come in as the destination's parameters and are only
 * captured in lambdas, so nothing is kept between calls.
 */
package net.fendevik.v2.earnpoint

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.fendevik.cart.payment.presentation.states.SelectedProviderInfo
import net.fendevik.destinations.ProviderPointScreenV2Destination
import net.fendevik.extensions.navigate
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem
import net.fendevik.feature.coupons.presentation.ui.earnpoint.EarnPointScreen
import net.fendevik.feature.coupons.presentation.ui.earnpoint.data.ProviderScreenEvent
import timber.log.Timber

@Destination
@Composable
fun EarnPointScreenV2(
    navigator: DestinationsNavigator,
    cartId: String,
    onSelectedMembershipInfoChanged: (SelectedProviderInfo) -> Unit
) {
    EarnPointScreen(
        onEvent = { handleAction(navigator, it) },
        cartId = cartId,
        onMembershipSelected = { membershipProviderId, membershipNumber ->
            onMembershipSelected(
                onSelectedMembershipInfoChanged, membershipProviderId, membershipNumber
            )
        },
    )
}

/**
 * Both values may be null and are forwarded exactly as given; nothing checks that a provider id
 * arrives together with a number.
 */
private fun onMembershipSelected(
    onMembershipSelected: (SelectedProviderInfo) -> Unit,
    membershipProviderId: Int?,
    membershipNumber: String?
) {
    onMembershipSelected.invoke(
        SelectedProviderInfo(
            providerId = membershipProviderId,
            value = membershipNumber
        )
    )
}

private fun handleAction(
    navigator: DestinationsNavigator, action: ProviderScreenEvent
) {
    when (action) {
        is ProviderScreenEvent.NavigateToProviderScreen -> {
            navigate(
                navigator, ProviderPointScreenV2Destination(
                    provider = try {
                        // The explicit type argument fixes which serializer is used. A failed
                        // encode is logged and orEmpty turns the null into an empty string, so the
                        // provider screen is still opened.
                        Json.encodeToString<UiProvidersItem>(action.provider)
                    } catch (exception: Exception) {
                        Timber.e(exception)
                        null
                    }.orEmpty(), cartId = action.cartId
                )
            )
        }
    }
}
