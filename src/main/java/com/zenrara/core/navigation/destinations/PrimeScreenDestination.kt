/*
 * Registers the Prime screen as an argument-free destination with animated transitions. It is
 * reached by its route or by three deep links. Content takes ProfileActions from the dependencies
 * and gives it to the screen.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.profile.PrimeScreen
import com.zenrara.profile.ProfileActions
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for Prime screen, also reachable through deep links.
 */
object PrimeScreenDestination : ScreenDestination {
    override val baseRoute: String = "prime"

    /**
     * Route equals baseRoute because the destination has no arguments, so createRoute can return
     * the object itself as the direction.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    /**
     * A new list is built on every read. Each pattern appends baseRoute to a custom scheme or to
     * one of two https hosts.
     */
    override val deepLinks get() = listOf(
        navDeepLink { uriPattern = "shop-customer://" + this@PrimeScreenDestination.baseRoute },
        navDeepLink { uriPattern = "https://shop-staging.example/" + this@PrimeScreenDestination.baseRoute },
        navDeepLink { uriPattern = "https://shop.example/" + this@PrimeScreenDestination.baseRoute }
    )

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PrimeScreen(
            buildDependencies().require<ProfileActions>()
        )
    }

    /**
     * Direction to this destination, which needs no arguments.
     */
    fun createRoute(): Direction = this
}
