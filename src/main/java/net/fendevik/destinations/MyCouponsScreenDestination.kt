package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.mycoupons.MyCouponsScreen

/**
 * Destination Object: MyCouponsScreenDestination
 * This file contains the route definition, arguments, and rendering logic for the destination.
 */
object MyCouponsScreenDestination : ArgsDestinationSpec {
    /**
     * This destination takes no arguments, so the route and the base route are the same string.
     */
    private const val ROUTE = "my_coupons_screen"

    override val route: String get() = ROUTE

    override val baseRoute: String get() = ROUTE

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MyCouponsScreen(navigator = destinationsNavigator,)
    }
}
