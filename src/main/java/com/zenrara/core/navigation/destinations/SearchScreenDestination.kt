/*
 * Declares the argument-free search destination. Content hands SearchScreen both the scope's
 * navController and a search navigator resolved from the dependency container.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.search.SearchScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object SearchScreenDestination : DirectionDestination {

    override val baseRoute = "search_screen"

    override val route = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The container is built inside Content, and the navigator is then resolved from it by its
        // expected type.
        val dependenciesContainer = buildDependencies()
        SearchScreen(
            navController = navController,
            searchNavigator = dependenciesContainer.require()
        )
    }
}
