/*
 * Registers the restaurant list screen as a destination whose single, required argument, an
 * ExploreRestaurantInfo, travels as a path segment. buildRoute serializes the object into the
 * route, argsFrom parses it back from the Bundle, and Content hands the parsed value and the
 * navigator to ExploreRestaurantsList.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.explore.domain.model.ExploreRestaurantInfo
import net.fendevik.explore.presentation.components.ExploreRestaurantsList
import net.fendevik.navtype.ExploreRestaurantInfoNavTypeProvider

object ExploreRestaurantsListDestination : ComposeDestinationSpec<ExploreRestaurantsListDestination.NavArgs> {
    override val baseRoute = "explore_restaurants_list"
    override val route = "$baseRoute/{exploreRestaurantInfo}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("exploreRestaurantInfo") {
                // No defaultValue is set, so a route without this segment cannot match.
                type = ExploreRestaurantInfoNavTypeProvider.getNavType()
            },
        )

    /**
     * Unlike the address destination, a missing value here is an error, because there is no
     * default to fall back on.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            exploreRestaurantInfo = ExploreRestaurantInfoNavTypeProvider.getNavType().safeGet(bundle, "exploreRestaurantInfo") ?: throw RuntimeException("'exploreRestaurantInfo' argument is mandatory, but was not present!"),
        )

    fun buildRoute(exploreRestaurantInfo: ExploreRestaurantInfo): Direction = Direction(
        "$baseRoute/${ExploreRestaurantInfoNavTypeProvider.getNavType().serializeValue(exploreRestaurantInfo)}",
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ExploreRestaurantsList(exploreRestaurantInfo = navArgs.exploreRestaurantInfo, navigator = destinationsNavigator)
    }

    data class NavArgs(
        val exploreRestaurantInfo: ExploreRestaurantInfo,
    )
}
