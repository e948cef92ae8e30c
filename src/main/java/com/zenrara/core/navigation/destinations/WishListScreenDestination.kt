/*
 * Registers the wish list destination, which takes no arguments and is reachable by its plain
 * route or by three deep link patterns without parameters. Content renders the wish list screen
 * with the wishlist navigator taken from the dependency container.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.wishlist.WishListScreen
import com.zenrara.wishlist.WishlistNavigation
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object WishListScreenDestination : ScreenDestination {

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // The required type is inferred from the declared variable type, so changing that
        // annotation changes what is looked up.
        val wishlistNavigator: WishlistNavigation = dependencies.require()

        WishListScreen(
            wishlistNavigator = wishlistNavigator,
        )
    }

    // This screen takes no arguments, so the destination itself is its direction.
    operator fun invoke(): Direction = this

    override val baseRoute: String = "wishlist"
    override val route: String = baseRoute
    /**
     * The links differ only in scheme and host, and none carries a placeholder, which matches the
     * destination having no arguments.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink { uriPattern = "exampleapp://$baseRoute" },
            navDeepLink { uriPattern = "https://app-staging.links.example/$baseRoute" },
            navDeepLink { uriPattern = "https://app.links.example/$baseRoute" },
        )
    /**
     * NavAnimations gives this screen the same transitions as the home, product and gift recipient
     * destinations.
     */
    override val style: DestinationStyle = NavAnimations
}
