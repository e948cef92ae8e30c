/*
 * Renders the Prime expiration alert in the header and handles its two buttons. Both buttons log a
 * Prime renew event, with true for hide and false for renew, and both hide the alert afterwards.
 * Only renew navigates, opening the Prime screen before the alert is hidden.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.prime.presentation.components.PrimeExpirationAlert

internal class HeaderActionsContent(
    private val model: HomeViewModel,
    private val navigator: DestinationsNavigator
) {
    @Composable
    fun AnimatedVisibilityScope.renderHeaderActions() {
        PrimeExpirationAlert(
            onHideClicked = remember(model) { { openSearchPanel(model) } },
            onRenewClicked = remember(model, navigator) {
                { closeSearchAndNavigate(model, navigator) }
            }
        )
    }

    private fun openSearchPanel(model: HomeViewModel) {
        // Logging comes before hiding, so the event is recorded even though the alert goes away.
        model.logPrimeRenew(true)
        model.hidePrimeExpiryAlert()
    }

    private fun closeSearchAndNavigate(model: HomeViewModel, navigator: DestinationsNavigator) {
        model.logPrimeRenew(false)
        // Navigation is started before the alert is hidden, so the alert stays up until the
        // navigate call returns.
        navigator.navigate(PrimeScreenDestination)
        model.hidePrimeExpiryAlert()
    }
}
