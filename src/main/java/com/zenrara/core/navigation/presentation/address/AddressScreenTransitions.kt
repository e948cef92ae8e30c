package com.zenrara.core.navigation.presentation.address

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Animated style for address destinations: the screen slides up into view when it opens and slides
 * down out of view when it is popped.
 */
object AddressScreenTransitions : DestinationStyle.Animated {
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition? {
        return slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down)
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition? {
        return slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up)
    }
}
