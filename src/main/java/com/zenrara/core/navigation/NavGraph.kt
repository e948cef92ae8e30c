/*
 * Describes one navigation graph for the Compose Destinations library: its route, its start route,
 * its destinations and any nested graphs.
 */
package com.zenrara.core.navigation

import com.zenrara.core.navigation.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = listOf()
): NavGraphSpec {
    /**
     * Indexes destinations by route; if two share a route, associateBy keeps the last one.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
