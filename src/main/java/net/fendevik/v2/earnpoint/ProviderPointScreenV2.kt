/*
 * Receives a provider as a JSON string argument, decodes it back into a UiProvidersItem and shows
 * the provider route inside safe-drawing insets; the route's only back event is turned into
 * navigateUp.
 */
package net.fendevik.v2.earnpoint

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem
import net.fendevik.feature.coupons.presentation.ui.provider.ProviderScreenRoute
import net.fendevik.feature.coupons.presentation.ui.provider.data.NavigationEvent
import timber.log.Timber

@Destination
@Composable
fun ProviderPointScreenV2(
    navigator: DestinationsNavigator, provider: String, cartId: String
) {
    val onEvent: (NavigationEvent) -> Unit = { action ->
        handleProviderAction(navigator, action)
    }

    // Decoding runs on every recomposition because the result is not remembered. Any decode
    // exception is logged and the route gets a null provider item instead of the screen crashing.
    val current = try {
        Json.decodeFromString<UiProvidersItem?>(provider)
    } catch (exception: Exception) {
        Timber.e(exception)
        null
    }

    // Safe-drawing padding keeps the route's content clear of system bars and display cutouts.
    Box(
        modifier = Modifier.safeDrawingPadding(), contentAlignment = Alignment.TopStart
    ) {
        ProviderScreenRoute(
            earnPointNavigationAction = onEvent, providerItem = current, cartId = cartId
        )
    }
}

private fun handleProviderAction(
    navigator: DestinationsNavigator, event: NavigationEvent
) {
    // NavigateBack is the only event handled here.
    when (event) {
        is NavigationEvent.NavigateBack -> {
            navigator.navigateUp()
        }
    }
}
