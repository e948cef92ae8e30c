/*
 * Maps the banner restaurants list screen to a route whose two required path segments carry an Int
 * banner id and a String banner type. createRoute builds an outgoing path from typed values,
 * argsFrom reads those values back out of the argument Bundle into NavArgs, and Content passes
 * them with the navigator to the screen. The names in arguments, the placeholders in route and the
 * keys given to safeGet must be the same strings, or the values are lost between navigating and
 * reading.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.home.BannersRestaurantsListScreen

object BannersRestaurantsListScreenDestination : ComposeDestinationSpec<BannersRestaurantsListScreenDestination.NavArgs> {

    data class NavArgs(
        val bannerId: Int,
        val bannerType: String,
    )

    override val baseRoute: String = "banners_restaurants_list_screen"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("bannerId") {
            type = DestinationsIntNavType
        },
        navArgument("bannerType") {
            type = DestinationsStringNavType
        },
    )

    /**
     * Each brace placeholder is filled from the path segment at the same position; for example,
     * createRoute(42, type) yields a path that starts with banners_restaurants_list_screen/42/.
     */
    override val route: String = "banners_restaurants_list_screen/{bannerId}/{bannerType}"

    @Composable
    override fun DestinationScope<BannersRestaurantsListScreenDestination.NavArgs>.Content() {
        val args = navArgs as NavArgs
        BannersRestaurantsListScreen(
            navigator = destinationsNavigator,
            bannerId = args.bannerId,
            bannerType = args.bannerType
        )
    }

    /**
     * A missing key fails fast with a RuntimeException naming the argument, rather than building
     * NavArgs with a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            bannerId = DestinationsIntNavType.safeGet(bundle, "bannerId")
                ?: throw RuntimeException("'bannerId' argument is mandatory, but was not present!"),
            bannerType = DestinationsStringNavType.safeGet(bundle, "bannerType")
                ?: throw RuntimeException("'bannerType' argument is mandatory, but was not present!"),
        )
    fun createRoute(
        bannerId: Int,
        bannerType: String,
    ): Direction {
        // Segments are appended in route order: the id first, then the type.
        return Direction(baseRoute + "/" + DestinationsIntNavType.serializeValue(bannerId) + "/" + DestinationsStringNavType.serializeValue("bannerType", bannerType))
    }

}
