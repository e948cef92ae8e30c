/*
 * Defines the destination a gift recipient lands on, reached through an in-app route or through
 * deep links that carry the gift token as a query parameter. argsFrom reads the token from the
 * bundle. Content hands it to the gift screen as its code, together with the nav controller and
 * the orders navigator taken from the dependency container by type.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.gift.GiftReceiverScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object GiftReceiverScreenDestination : CustomerDestination<GiftReceiverScreenDestination.NavArgs> {

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val token = navArgs.token
        GiftReceiverScreen(
            navController = navController,
            orderNavigator = dependencies.require<CustomerOrdersView>(),
            giftCode = token,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // There is no null check here: a missing token simply yields NavArgs(null), and the screen
        // receives a null gift code.
        return NavArgs(DestinationsStringNavType.safeGet(bundle, "token"))
    }

    data class NavArgs(
        val token: String?,
    )

    override val baseRoute: String = "gift-recipient"

    override val route: String = "$baseRoute?token={token}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("token") {
                type = DestinationsStringNavType
                nullable = true
            },
        )

    /**
     * The three patterns share the same path and token query and differ only in scheme and host,
     * so a link in any of these forms yields the same token argument.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink { uriPattern = "exampleapp://$baseRoute?token={token}" },
            navDeepLink { uriPattern = "https://app-staging.links.example/$baseRoute?token={token}" },
            navDeepLink { uriPattern = "https://app.links.example/$baseRoute?token={token}" },
        )
}
