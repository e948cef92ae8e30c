/*
 * Registers the home screen, which takes no arguments. Content renders it with the nav controller
 * plus the home navigator and view model, both pulled from the dependency container by type.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.home.HomeScreen
import com.zenrara.home.HomeView
import com.zenrara.home.presentation.HomeViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object HomeScreenDestination : ScreenDestination {

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        HomeScreen(
            navController = navController,
            homeNavigator = dependencies.require<HomeView>(),
            viewModel = dependencies.require<HomeViewModel>(),
        )
    }

    override val baseRoute: String = "home_screen"

    override val style: DestinationStyle = NavAnimations

    /**
     * With no arguments the route has no placeholders, so it equals baseRoute.
     */
    override val route: String = baseRoute
}
