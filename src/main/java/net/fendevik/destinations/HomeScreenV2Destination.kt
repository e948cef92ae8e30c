/*
 * Registers the home screen under a route that is just its base name, with no arguments. It passes
 * the navigator along and wires the screen to receive a BaseLatLng result from the address screen
 * destination.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.v2.home.HomeScreenV2

object HomeScreenV2Destination : ArgsDestinationSpec {
    override val baseRoute: String = "home_screen_v2"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        HomeScreenV2(
            navigator = destinationsNavigator,
            // Receives the location picked on the origin destination
            resultRecipient = resultRecipient<AddressScreenDestination, BaseLatLng>(),
        )
    }
}
