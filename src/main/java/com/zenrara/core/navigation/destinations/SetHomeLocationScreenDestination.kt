/*
 * Declares the argument-free set-home-location destination, whose route equals its base route. It
 * renders SetHomeLocationScreen with a home navigator resolved from a freshly built dependency
 * container.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.home.SetHomeLocationScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object SetHomeLocationScreenDestination : DirectionDestination {

    override val baseRoute = "set_home_location_screen"

    override val route = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SetHomeLocationScreen(
            homeNavigator = buildDependencies().require()
        )
    }
}
