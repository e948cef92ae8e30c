/*
 * Builds a navigation graph spec from a plain list of destinations and indexes them by route, so a
 * route string resolves to its destination; nested graphs default to none.
 */
package net.fendevik

import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route
import net.fendevik.destinations.ComposeDestinationSpec

data class DestinationNavGraph(
    override val route: String,
    override val startRoute: Route,
    private val destinations: List<ComposeDestinationSpec<*>>,
    override val nestedNavGraphs: List<NavGraphSpec> = emptyList()
) : NavGraphSpec {

    /**
     * associateBy keeps the last destination for a repeated route, so a duplicate route replaces
     * the earlier entry.
     */
    override val destinationsByRoute: Map<String, ComposeDestinationSpec<*>> = destinations.associateBy { it.route }

    override fun toString(): String {
        return "NavGraph(route=" + route + ", startRoute=" + startRoute + ", destinations=" + destinations +
                ", nestedNavGraphs=" + nestedNavGraphs + ")"
    }
}
