/*
 * Declares the categories destination, which takes no arguments and is reached by its fixed route
 * or by any of three deep-link URI patterns. Content resolves an AuthEventListener from the
 * destination's dependencies and hands it to CategoriesScreen as its navigator, so that listener
 * receives the screen's navigation events.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.categories.CategoriesScreen
import com.zenrara.industries.AuthEventListener
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Categories screen destination.
 */
object CategoriesScreenDestination : ScreenDestination {

    /**
     * baseRoute, route and every deep-link pattern share this value, so renaming it changes all of
     * them together.
     */
    private const val ROUTE = "categories"

    override val baseRoute: String
        get() = ROUTE

    override val route: String
        get() = ROUTE

    /**
     * There are no arguments, so argsFrom also keeps the interface default.
     */
    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    /**
     * The getter builds a new list on each read. The three patterns differ only in scheme and
     * host, and each ends in the route path, so a link in any of these forms opens this screen.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink { addCustomerSchemeDeepLink(this) },
            navDeepLink { addStagingDeepLink(this) },
            navDeepLink { addProductionDeepLink(this) },
        )

    override val style: DestinationStyle = NavAnimations

    override fun argsFrom(bundle: Bundle?) = super.argsFrom(bundle)

    @Composable
    override fun DestinationScope<Unit>.Content() {

        // The lookup is by type, so an AuthEventListener must be registered in the dependency
        // container before this screen composes.
        val authEventListener = buildDependencies()
            .require<AuthEventListener>() as AuthEventListener

        CategoriesScreen(
            categoriesNavigator = authEventListener,
        )
    }

    private fun addCustomerSchemeDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.uriPattern = "exampleapp://$ROUTE"
    }

    private fun addStagingDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.uriPattern = "https://staging.example/$ROUTE"
    }

    private fun addProductionDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.uriPattern = "https://app.example/$ROUTE"
    }
}
