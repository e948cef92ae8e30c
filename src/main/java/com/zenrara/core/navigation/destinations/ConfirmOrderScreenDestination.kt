/*
 * Defines the confirm-order destination, which carries an optional cart id and order note as query
 * arguments. The route template declares both placeholders, and arguments types them as nullable
 * Long and String. argsFrom reads them back from the Bundle, and Content passes them to
 * ConfirmOrderScreen together with the NavController and two required dependencies. invoke builds
 * the concrete route, so the keys in route, arguments, argsFrom and invoke must stay in step.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.confirmOrder.ConfirmOrderScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object ConfirmOrderScreenDestination : CustomerDestination<ConfirmOrderScreenDestination.NavArgs> {
    // * Route *
    override val baseRoute: String = "confirm_order_screen"

    /**
     * Both values are query parameters, so invoke(42, note) yields
     * confirm_order_screen?cartId=42&orderNote= followed by the serialized note.
     */
    override val route: String = "$baseRoute?cartId={cartId}&orderNote={orderNote}"

    // * Animations *
    override val style: DestinationStyle = NavAnimations

    // * Bundle *
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "cartId") { type = DestinationsLongNavType; nullable = true },
            navArgument(name = "orderNote") { type = DestinationsStringNavType; nullable = true }
        )

    /**
     * The keys must match the placeholder names in route and arguments, because the Bundle is
     * filled under those names.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            cartId = DestinationsLongNavType.safeGet(bundle, "cartId"),
            orderNote = DestinationsStringNavType.safeGet(bundle, "orderNote")
        )


    // * Composable *
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The dependencies are built once and reused for both require calls, each of which throws
        // if its type is absent.
        val dependencies = buildDependencies()
        // navArgs is the NavArgs produced by argsFrom for this entry; its cartId is handed to the
        // screen as orderId.
        val arguments = navArgs
        // CustomerOrdersView and CreateOrderViewModel must both be provided as dependencies.
        ConfirmOrderScreen(
            navController = navController,
            orderNavigator = dependencies.require<CustomerOrdersView>(),
            viewModel = dependencies.require<CreateOrderViewModel>(),
            orderId = arguments.cartId,
            note = arguments.orderNote
        )
    }

    // * Navigation *
    operator fun invoke(cartId: Long?, orderNote: String?): Direction =
        Direction(
            "$baseRoute?cartId=${DestinationsLongNavType.serializeValue(cartId)}" +
                "&orderNote=${DestinationsStringNavType.serializeValue("orderNote", orderNote)}"
        )

    /**
     * Both fields are nullable to match nullable = true in arguments, so the screen must cope with
     * a missing cart or note.
     */
    data class NavArgs(
        val cartId: Long?,
        val orderNote: String?
    )
}
