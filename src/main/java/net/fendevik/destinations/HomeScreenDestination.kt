/*
 * Registers the home screen as an argument-free destination and wires it to receive a BaseLatLng
 * result.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.restaurants.presentation.HomeScreen

/**
 * No route arguments. Input comes back instead as a result from AddressScreenDestination.
 */
object HomeScreenDestination : ArgsDestinationSpec {
    override val baseRoute: String = "home_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        HomeScreen(
            navigator = destinationsNavigator,
            resultRecipient = resultRecipient<AddressScreenDestination, BaseLatLng>(),
        )
    }
}
