/*
 * Builds the search results navigation path by adding the whole SearchQuery to the base route as
 * one segment, serialized by its provider's nav type.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.SearchQueryNavTypeProvider
import net.fendevik.searchresults.domain.model.SearchQuery

public class SearchResultsScreenRoute(searchQuery: SearchQuery) : Direction {
  public override val route: String =
      SearchResultsScreenDestination.baseRoute + "/" + SearchQueryNavTypeProvider.getNavType().serializeValue(searchQuery)
}
