/*
 * Renders the earn-points provider section for one cart from EarnPointViewModel state. The route
 * collects that state, sends a load event keyed on the cart id, and pushes each non-null selection
 * out through its callback. The public screen splits that selection into a provider id and a
 * membership number. Taps go back to the view model as events: the title icon toggles the info
 * box, and choosing a provider sends a selection event followed by a tracking event.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage
import net.fendevik.feature.coupons.R
import net.fendevik.feature.coupons.presentation.ui.earnpoint.components.ProvidersListComponent
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.EarnPointEvents
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.EarnPointViewModel
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.SelectedProviderInfo
import org.koin.androidx.compose.koinViewModel

@Composable
fun EarnPointScreen(
    earnPointNavigationAction: (action: Any) -> Unit,
    cartId: String,
    onSelectedMembershipInfoChanged: (providerId: Int?, membershipNumber: String?) -> Unit,
) {
    // Splits the selected provider info into id and membership number for the caller's
    // two-argument callback; both are null once the selection is cleared.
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

/**
 * The cart's loyalty providers: loaded for the cart id, the info box toggled from the title's
 * icon, one provider picked at a time (picking it again clears it). Every new selection is
 * reported; nothing is drawn until providers arrive.
 */
@Composable
internal fun earnPointRoute(
    navigationAction: (action: Any) -> Unit,
    cartId: String,
    viewModel: EarnPointViewModel = koinViewModel(),
    onSelectedProviderInfoChanged: (SelectedProviderInfo) -> Unit,
) {
    val state by viewModel.getState().collectAsState()

    // Keyed on cartId, so providers are requested once per cart id. A different id relaunches the
    // effect and requests again, while plain recompositions do not.
    LaunchedEffect(cartId) {
        viewModel.onEvent(EarnPointEvents.GetProviders(cartId))
    }
    // Keyed on the selection value, so the callback runs only when that value changes by equality.
    // A new but equal value does not report again, and a null selection is never passed on.
    LaunchedEffect(state.selectedProviderInfo) {
        state.selectedProviderInfo?.let(onSelectedProviderInfoChanged)
    }

    val providers = state.providersList
    // Nothing is drawn while the list is null or empty, for example before loading finishes. The
    // two effects sit above this return so the load request is still sent; placed below it,
    // GetProviders would never be sent while the list is empty.
    if (providers.isNullOrEmpty()) return

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.providers_title),
                color = EvolvTheme.colors.content.primary.color,
                style = EvolvTheme.typography.paragraph.medium.emphasized,
            )
            FendevikImage(
                modifier = Modifier
                    .size(25.dp)
                    .clickable { viewModel.onEvent(EarnPointEvents.ToggleProvidersInfoBox) },
                resId = R.drawable.expand_icon,
            )
        }
        // The content lambda comes from a shared object, so AnimatedVisibility receives the same
        // instance on every recomposition.
        AnimatedVisibility(
            visible = state.isProvidersInfoBoxVisible,
            content = EarnPointSingletons.providersInfoContent,
        )
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
        // A selection sends SelectProvider before TrackProgramSelected, so the state change is
        // requested ahead of tracking the provider name.
        ProvidersListComponent(
            items = providers,
            cartId = cartId,
            selectedProviderId = state.selectedProviderId,
            onGoTOProviderScreen = navigationAction,
        ) { providerId, providerName ->
            viewModel.onEvent(EarnPointEvents.SelectProvider(providerId))
            viewModel.onEvent(EarnPointEvents.TrackProgramSelected(providerName))
        }
    }
}
