package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.auth.RegisterScreenRoute

/**
 * Destination Object: RegisterScreenRouteDestination
 * This file contains the route definition, arguments, and rendering logic for the destination.
 */
object RegisterScreenRouteDestination : ArgsDestinationSpec {
    /**
     * This destination takes no arguments, so route and baseRoute return the same string.
     */
    private const val ROUTE = "register_screen_route"

    override val route: String get() = ROUTE

    override val baseRoute: String get() = ROUTE

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RegisterScreenRoute(navigator = destinationsNavigator,)
    }
}
