/*
 * Defines the destination that shows whether a received gift was accepted. invoke turns a required
 * boolean and an optional string into a route, and the navigation library matches that route
 * against route using the arguments list. argsFrom then rebuilds NavArgs from the bundle, and
 * Content destructures them for the result screen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.presentation.gift.GiftReceiverResultScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object GiftReceiverResultScreenDestination :
    CustomerDestination<GiftReceiverResultScreenDestination.NavArgs> {

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        // Destructuring goes by position in NavArgs, not by name, so the order of the NavArgs
        // fields decides which value lands in which local.
        val (accepted, deliveryDate) = navArgs
        val customerOrdersView: CustomerOrdersView = dependencies.require()
        GiftReceiverResultScreen(
            orderNavigator = customerOrdersView,
            isReceived = accepted,
            error = deliveryDate,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // accepted has no default in arguments, so a bundle without it fails here instead of
        // falling back to false.
        val accepted = DestinationsBooleanNavType.safeGet(bundle, "accepted")
            ?: throw RuntimeException("'accepted' argument is mandatory, but was not present!")
        val deliveryDate = DestinationsStringNavType.safeGet(bundle, "deliveryDate")
        return NavArgs(accepted, deliveryDate)
    }

    // Builds the direction to this screen with its arguments encoded into the route.
    operator fun invoke(accepted: Boolean, deliveryDate: String?): Direction {
        // accepted becomes a path segment, so the route cannot match without it, while
        // deliveryDate goes in the query. For example, invoke(true, d) yields
        // gift_receiver_result_screen/true?deliveryDate= followed by the serialized d.
        return Direction(
            baseRoute + "/" + DestinationsBooleanNavType.serializeValue(accepted) +
                "?deliveryDate=" + DestinationsStringNavType.serializeValue("deliveryDate", deliveryDate)
        )
    }

    data class NavArgs(
        val accepted: Boolean,
        val deliveryDate: String?,
    )

    override val baseRoute: String = "gift_receiver_result_screen"

    override val route: String = "$baseRoute/{accepted}?deliveryDate={deliveryDate}"

    /**
     * Uses the navigation host's default transitions rather than NavAnimations.
     */
    override val style: DestinationStyle = DestinationStyle.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("accepted") {
                type = DestinationsBooleanNavType
            },
            navArgument("deliveryDate") {
                // Nullable with a null default, so a route with no deliveryDate value still
                // matches and arrives as null in argsFrom.
                nullable = true
                type = DestinationsStringNavType
                defaultValue = null
            },
        )
}
