/*
 * Gives the destination being composed a HomeNavigator and the navController. When its route lies
 * inside deepLinkingGraph, it also gets a HomeViewModel owned by that graph's back stack entry, so
 * every destination in the graph shares one instance until the graph leaves the back stack.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.navigators.HomeNavigator
import com.zenrara.home.presentation.HomeViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination

@Composable
fun DependenciesContainerBuilder<*>.HomeDependencyProvider(
    useActivityBack: Boolean
) {
    // Provide the view model scoped to the graph's back stack entry when the current destination belongs to that graph
    val currentGraph = navBackStackEntry.destination.route
    // Throws IllegalArgumentException if the destination has no route, because findDestination
    // needs one to search the graph.
    requireNotNull(currentGraph)
    if (
        NavGraphs.deepLinkingGraph.findDestination(
            currentGraph
        ) != null
    ) {
        // getBackStackEntry throws if deepLinkingGraph is not on the back stack. Keying remember
        // on navBackStackEntry repeats the lookup only when the current entry changes.
        val deepLinkBackStack = remember(navBackStackEntry) { navController.getBackStackEntry(NavGraphs.deepLinkingGraph.route) }
        val model = viewModel<HomeViewModel>(deepLinkBackStack)
        dependency(model)
    }
    val navigator = HomeNavigator(
        navController = navController,
        useActivityBack = useActivityBack
    )
    dependency(navigator)
    dependency(navController)
}
