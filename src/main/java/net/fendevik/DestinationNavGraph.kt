package net.fendevik

import com.ramcosta.composedestinations.spec.s
import com.ramcosta.composedestinations.spec.t
import net.fendevik.destinations.ComposeDestinationSpec

data class DestinationNavGraph(
    override val route: String,
    override val startRoute: t,
    private val destinations: List<ComposeDestinationSpec<*>>,
    override val nestedNavGraphs: List<s> = emptyList()
) : s {

    /**
     * Keyed by route. With duplicate routes, associateBy keeps the last destination and silently
     * drops earlier ones.
     */
    override val i: Map<String, ComposeDestinationSpec<*>> = destinations.associateBy { it.route }

    /**
     * Prints the destinations list, not the route-keyed map.
     */
    override fun toString(): String {
        return "NavGraph(route=" + route + ", startRoute=" + startRoute + ", destinations=" + destinations +
                ", nestedNavGraphs=" + nestedNavGraphs + ")"
    }
}
