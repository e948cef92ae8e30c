/*
 * Declares the search results destination, which needs one SearchQuery carried as a path segment.
 * createRoute serializes the query through SearchQueryNavTypeProvider, argsFrom reads it back with
 * the same nav type and throws when it is absent, and Content hands it to SearchResultsScreen with
 * the navigator.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.SearchQueryNavTypeProvider
import net.fendevik.searchresults.domain.model.SearchQuery
import net.fendevik.searchresults.presentation.typedsearch.SearchResultsScreen

object SearchResultsScreenDestination : ComposeDestinationSpec<SearchResultsScreenDestination.NavArgs> {

    private val searchQueryArgument: NavArgumentBuilder.() -> Unit = {
        this.type = SearchQueryNavTypeProvider.getNavType()
    }

    override val baseRoute = "search_results_screen"

    /**
     * The placeholder name must stay equal to the "searchQuery" key in arguments and argsFrom, or
     * the value is never read and argsFrom throws.
     */
    override val route = baseRoute + "/{searchQuery}"

    override val arguments: List<NamedNavArgument> get() = listOf(navArgument("searchQuery", searchQueryArgument))

    fun createRoute(searchQuery: SearchQuery): Direction {
        val searchQueryRouteVal = SearchQueryNavTypeProvider.getNavType().serializeValue(searchQuery)

        return Direction("$baseRoute/$searchQueryRouteVal")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        with((this.navArgs as NavArgs)) {
            // The screen takes the query first and the navigator second, as positional arguments.
            SearchResultsScreen(searchQuery, this@Content.destinationsNavigator )
        }
    }

    data class NavArgs(
        val searchQuery: SearchQuery
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val searchQuery: SearchQuery = SearchQueryNavTypeProvider.getNavType().safeGet(bundle, "searchQuery")
            ?: throw RuntimeException("\'searchQuery\' argument is mandatory, but was not present!")
        return NavArgs(searchQuery)
    }
}
