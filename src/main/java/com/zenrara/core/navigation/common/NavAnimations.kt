/*
 * Chooses the animation for each screen change from the typed destination of the entry being
 * entered or left. A forward enter slides in from the left over 500 ms, except the address editor
 * screen, which fades in. A forward exit or pop enter returns null when leaving the home, shopping
 * cart or profile screen, and slides otherwise. A pop exit is always null.
 */
package com.zenrara.core.navigation.common

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry
import com.zenrara.core.navigation.destinations.EditOrAddAddressScreenDestination
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.ProfileScreenDestination
import com.zenrara.core.navigation.destinations.ShoppingCartScreenDestination
import com.zenrara.core.navigation.toTypedDestination
import com.ramcosta.composedestinations.spec.DestinationStyle

object NavAnimations: DestinationStyle.Animated {

    @OptIn(ExperimentalAnimationApi::class)
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
        // targetState is the entry being navigated to, so the enter animation depends on where the
        // user goes.
        val toDestination = this.targetState.toTypedDestination()
        return when (toDestination) {
            // Matches only the address editor destination object itself.
            EditOrAddAddressScreenDestination -> {
                fadeIn()
            }
            else -> slideInHorizontally(
                animationSpec = tween(500),
                initialOffsetX = { -1000 }
            )
        }
    }

    @OptIn(ExperimentalAnimationApi::class)
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition? {
        // initialState is the entry being left. Leaving home, cart or profile gives null; any
        // other screen slides out over 500 ms.
        val fromDestination = this.initialState.toTypedDestination()
        return when (fromDestination) {
            HomeScreenDestination,
            // StoreListScreenDestination, CategoriesScreenDestination: they join when their screens compile (see NavGraphs)
            ShoppingCartScreenDestination,
            ProfileScreenDestination -> null
            else -> slideOutHorizontally(
                animationSpec = tween(500)
            )
        }
    }

    @OptIn(ExperimentalAnimationApi::class)
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition? {
        // This is chosen by the screen being popped away from, not by the one revealed. From any
        // other screen, the revealed entry slides in from a 1000 px offset to the right.
        val fromDestination = this.initialState.toTypedDestination()

        return when (fromDestination) {
            HomeScreenDestination,
            // StoreListScreenDestination, CategoriesScreenDestination: they join when their screens compile (see NavGraphs)
            ShoppingCartScreenDestination,
            ProfileScreenDestination -> null
            else -> slideInHorizontally(
                animationSpec = tween(500),
                initialOffsetX = { 1000 }
            )
        }
    }

    @OptIn(ExperimentalAnimationApi::class)
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition? {
        // Popped screens never get their own exit transition.
        return null
    }
}
