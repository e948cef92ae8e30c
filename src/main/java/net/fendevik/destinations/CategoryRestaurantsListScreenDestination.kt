/*
 * Registers the category restaurants list screen with two required path arguments: an Int category
 * id and a String categoriesList. buildRoute fills both placeholders in template order, argsFrom
 * reads them back from the Bundle and throws on a missing one, and Content passes them
 * positionally to the screen composable.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.v2.home.CategoryRestaurantsListScreen

object CategoryRestaurantsListScreenDestination : ComposeDestinationSpec<CategoryRestaurantsListScreenDestination.NavArgs> {
    override val baseRoute: String = "category_restaurants_list_screen"
    /**
     * Both values are path segments, so neither can be omitted. The order here must match the
     * order in which buildRoute writes them.
     */
    override val route: String = "$baseRoute/{categoryId}/{categoriesList}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("categoryId") {
                type = DestinationsIntNavType
            },
            navArgument("categoriesList") {
                type = DestinationsStringNavType
            },
        )

    data class NavArgs(
        val categoryId: Int,
        val categoriesList: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        CategoryRestaurantsListScreen(
            destinationsNavigator,
            args.categoryId,
            args.categoriesList,
        )
    }

    /**
     * Either missing key throws rather than falling back, since NavArgs has no nullable or
     * defaulted field for it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val categoryId = DestinationsIntNavType.safeGet(bundle, "categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val categoriesList = DestinationsStringNavType.safeGet(bundle, "categoriesList")
            ?: throw RuntimeException("'categoriesList' argument is mandatory, but was not present!")
        return NavArgs(categoryId, categoriesList)
    }

    fun buildRoute(categoryId: Int, categoriesList: String): Direction {
        // The String serializer also receives the argument name, unlike the Int one. For example,
        // buildRoute(3, x) places the serialized 3 in the first segment and the serialized x in
        // the second.
        return Direction(
            "$baseRoute/${DestinationsIntNavType.serializeValue(categoryId)}" +
                "/${DestinationsStringNavType.serializeValue("categoriesList", categoriesList)}"
        )
    }
}
