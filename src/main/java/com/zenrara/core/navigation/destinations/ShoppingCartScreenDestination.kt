/*
 * Defines the shopping cart destination, which takes no arguments. It resolves CartCallbacks from
 * the destination's dependencies and passes it to ShoppingCartScreen as the cart navigator.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.zenrara.cart.CartCallbacks
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.cart.ShoppingCartScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Destination that displays the shopping cart screen.
 */
object ShoppingCartScreenDestination : ScreenDestination {

    private const val ROUTE = "shopping_cart_screen"
    /**
     * The route has no placeholders, so route and base route are the same, and the argument,
     * deep-link and argsFrom members keep the interface defaults.
     */
    private const val FULL_ROUTE = ROUTE

    override val baseRoute: String
        get() = ROUTE

    override val route: String
        get() = FULL_ROUTE

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val style: DestinationStyle = NavAnimations

    override fun argsFrom(bundle: Bundle?) = super.argsFrom(bundle)

    @Composable
    override fun DestinationScope<Unit>.Content() {

        // The lookup is by type, so CartCallbacks must be registered in the dependency container.
        // The cart screen's navigation actions go to that instance.
        val cartCallbacks = buildDependencies()
            .require<CartCallbacks>() as CartCallbacks

        ShoppingCartScreen(
            cartNavigator = cartCallbacks,
        )
    }
}
