package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.zenrara.cart.CartCallbacks
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.cart.ShoppingCartScreen
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c

/**
 * Destination that displays the shopping cart screen.
 */
object ShoppingCartScreenDestination : ScreenDestination {

    private const val ROUTE = "shopping_cart_screen"
    /**
     * There are no arguments, so the full route is the bare route and navigation appends nothing.
     */
    private const val FULL_ROUTE = ROUTE

    override val route: String
        get() = ROUTE

    override val fullRoute: String
        get() = FULL_ROUTE

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val style: c = NavAnimations

    override fun parseArgs(bundle: Bundle) = super.parseArgs(bundle)

    @Composable
    override fun b<Unit>.Content() {

        // The as cast throws ClassCastException if the lookup returns something other than
        // CartCallbacks, so a wrong wiring fails during composition.
        val cartCallbacks = (g() as com.ramcosta.composedestinations.navigation.c)
            .c(CartCallbacks::class, false) as CartCallbacks

        ShoppingCartScreen(
            cartCallbacks = cartCallbacks,
        )
    }
}
