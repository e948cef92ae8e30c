package com.zenrara.core.navigation

import com.zenrara.core.navigation.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.s
import com.ramcosta.composedestinations.spec.t

data class NavGraph(
    override val route: String,
    override val startRoute: t,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<s> = listOf()
): s {
    /**
     * Keyed by route. If two destinations share a route, the later one in the list wins.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
