/*
 * Declares the explore screen as an argument-free destination whose route is just its base name.
 * It shows ExploreScreen with the navigator and a recipient for the BaseLatLng that
 * AddressScreenDestination sends back.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.explore.presentation.ExploreScreen
import net.fendevik.huaweimaps.data.BaseLatLng

public object ExploreScreenDestination : ArgsDestinationSpec {
    override val baseRoute: String = "explore_screen"
    override val route: String = baseRoute

    /**
     * The destination object itself serves as the Direction, since the route has no arguments to
     * fill in.
     */
    fun buildRoute(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {val navigator = destinationsNavigator
        // Receives the location picked on the address screen
        val result = resultRecipient<AddressScreenDestination, BaseLatLng>()
        ExploreScreen(navigator=navigator,result=result)
    }
}
