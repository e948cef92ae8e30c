/*
 * Declares the argument-free nearby destination. Content hands NearbyScreen both the scope's
 * navController and a home navigator resolved from the dependency container.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.home.NearbyScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object NearbyScreenDestination : DirectionDestination {

    override val baseRoute = "nearby_screen"

    override val route = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The container is built inside Content, and the navigator is then resolved from it by its
        // expected type.
        val dependenciesContainer = buildDependencies()
        NearbyScreen(
            navController = navController,
            homeNavigator = dependenciesContainer.require()
        )
    }
}
