/*
 * Gives the destination being composed a CustomerNavigator and the navController. When its route
 * is inside checkoutGraph, it also gets a CreateOrderViewModel owned by the checkoutGraph back
 * stack entry, so the graph's screens share it until the graph is popped.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.navigators.CustomerNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel

@Composable
fun DependenciesContainerBuilder<*>.OrdersDependencyProvider(
    useActivityBack: Boolean
) {
    // Provide the view model scoped to the graph's back stack entry when the current destination belongs to that graph
    val currentGraph = navBackStackEntry.destination.route
    requireNotNull(currentGraph)
    if (
        NavGraphs.checkoutGraph.findDestination(
            currentGraph
        ) != null
    ) {
        // getBackStackEntry throws IllegalArgumentException if checkoutGraph is not on the back
        // stack. remember repeats the lookup only when navBackStackEntry changes.
        val deepLinkBackStack = remember(navBackStackEntry) { navController.getBackStackEntry(NavGraphs.checkoutGraph.route) }
        val model = viewModel<CreateOrderViewModel>(deepLinkBackStack)
        dependency(model)
    }
    // The caller's useActivityBack flag is passed as isActivityHost.
    val navigator = CustomerNavigator(
        navController = navController,
        isActivityHost = useActivityBack
    )
    dependency(navigator)
    dependency(navController)
}
