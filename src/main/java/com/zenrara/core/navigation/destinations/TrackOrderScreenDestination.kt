package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.trackOrder.TrackOrderScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r

/**
 * Destination for the order tracking screen, taking the order id as argument.
 */
object TrackOrderScreenDestination : CustomerDestination<TrackOrderScreenDestination.NavArgs> {
    data class NavArgs(
        val orderId: Long,
    )

    private val route = "track_order_screen"

    /**
     * The placeholder name must match the navArgument name and the key read in k(). For example,
     * track_order_screen/42 yields orderId 42.
     */
    private val fullRoute = "$route/{orderId}"

    private val style: c = NavAnimations

    override fun a(): String = fullRoute

    override fun b(): String = route

    override fun e(): c = style

    override val arguments = listOf(
        navArgument("orderId") {
            d(com.ramcosta.composedestinations.navargs.primitives.e.t_2)
        }
    )

    /**
     * If the lookup gives null, this throws RuntimeException rather than opening the screen
     * without an order.
     */
    override fun k(bundle: Bundle?): NavArgs {
        val orderId = com.ramcosta.composedestinations.navargs.primitives.e.t_2
            .k(bundle, "orderId")
            ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!")

        return NavArgs(
            orderId = orderId,
        )
    }

    @Composable
    override fun b<NavArgs>.Content() {
        val dependencies = g()
        val navArgs = h()
        val orderId = navArgs.orderId

        // The as-cast throws ClassCastException if g() returns another type.
        TrackOrderScreen(
            (dependencies as com.ramcosta.composedestinations.navigation.c).c(CustomerOrdersView::class, false),
            orderId = orderId
        )
    }

    /**
     * Builds the direction to this destination for the given order.
     */
    fun createRoute(
        orderId: Long,
    ) : o {
        // Appends the result of p() after the bare route, taking the place of {orderId} in
        // fullRoute.
        return r.a("$route/${com.ramcosta.composedestinations.navargs.primitives.e.t_2.p(orderId)}")
    }
}
