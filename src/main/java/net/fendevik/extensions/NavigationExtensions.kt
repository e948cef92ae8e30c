/*
 * Wraps DestinationsNavigator calls in runCatching, so any Throwable they raise is logged with
 * Timber.e and then dropped. Every wrapper returns Unit, so callers cannot tell whether navigation
 * took place. Each wrapper makes one navigator call with the arguments it was given.
 */
package net.fendevik.extensions

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route
import timber.log.Timber

// Navigation failures are logged instead of being thrown to the caller.
fun DestinationsNavigator.navigate(direction: Direction, options: NavOptions? = null, extras: Navigator.Extras? = null) {
    runCatching {
        // A call with four arguments cannot match this three-parameter extension, so it reaches
        // the navigator's own navigate and does not recurse; false fills that call's second
        // parameter.
        this.navigate(direction, false, options, extras)
    }.onFailure {
        Timber.e(it)
    }
}

fun DestinationsNavigator.navigateSafe(
    direction: Direction,
    builder: NavOptionsBuilder.() -> Unit,
) {
    kotlin.runCatching {
        navigate(direction, false, builder)
        }.onFailure {
            Timber.e(it)
        }
}

fun DestinationsNavigator.popBackStack() {
    kotlin.runCatching {
        popBackStack()
    }.onFailure {
        Timber.e(it)
    }
}

fun DestinationsNavigator.navigateUp() {
    kotlin.runCatching {
        navigateUp()
    }.onFailure {
        Timber.e(it)
    }
}

fun DestinationsNavigator.navigateToRoute(
    route: Route,
    singleTop: Boolean,
    restoreState: Boolean = false,
) {
    kotlin.runCatching {
        // Pops the stack back to route instead of pushing a new entry, passing singleTop and
        // restoreState by position.
        popBackStack(
            route,
            singleTop,
            restoreState,
        )
    }.onFailure {
        Timber.e(it)
    }
}

/**
 * Leaves the current screen, with the same log-and-continue handling.
 */
fun DestinationsNavigator.navigateBack() {
    kotlin.runCatching {
        popBackStack()
    }.onFailure {
        Timber.e(it)
    }
}
