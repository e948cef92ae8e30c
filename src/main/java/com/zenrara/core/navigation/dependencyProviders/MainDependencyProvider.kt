/*
 * Gives the destination being composed a MainNavigator. When its route belongs to
 * pikCustomerGraph, it also gets a MainViewModel owned by the hosting activity rather than by a
 * back stack entry, so all those destinations share one instance that lives as long as the
 * activity.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.navigators.MainNavigator
import com.zenrara.main.presentation.MainViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination

@Composable
fun DependenciesContainerBuilder<*>.MainDependencyProvider(
    useActivityBack: Boolean
) {
    // Provide the activity-scoped view model when the current destination belongs to the graph
    val currentGraph = navBackStackEntry.destination.route
    // Throws IllegalArgumentException when the current destination has no route to look up.
    requireNotNull(currentGraph)
    if (
        NavGraphs.pikCustomerGraph.findDestination(
            currentGraph
        ) != null
    ) {
        // The cast throws ClassCastException if the composition's context is not a
        // ComponentActivity.
        val deepLinkBackStack =
            LocalContext.current
                as ComponentActivity
        val model = viewModel<MainViewModel>(deepLinkBackStack)
        dependency(model)
    }
    val navigator = MainNavigator(
        navController = navController,
        useActivityBack = useActivityBack
    )
    dependency(navigator)
}
