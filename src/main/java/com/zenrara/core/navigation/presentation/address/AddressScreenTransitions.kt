package com.zenrara.core.navigation.presentation.address

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Animated style for address destinations: c yields the exit slide and b the enter slide, with
 * directions from SlideDirection.a() and f().
 */
object AddressScreenTransitions : DestinationStyle.Animated {
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.c(): ExitTransition? {
        return slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.a())
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.b(): EnterTransition? {
        return slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.f())
    }
}
