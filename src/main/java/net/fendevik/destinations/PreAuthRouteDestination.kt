/*
 * Registers the pre-auth route under a route equal to its base name, with no arguments, and hands
 * it only the navigator.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.auth.PreAuthRoute

object PreAuthRouteDestination : ArgsDestinationSpec {
    override val baseRoute: String = "pre_auth_route"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PreAuthRoute(
            navigator = destinationsNavigator,
        )
    }
}
