/*
 * Describes the restaurant-details destination, which takes an Int restaurantId and a String
 * distance as two mandatory path segments. It decodes them from a Bundle into NavArgs and builds
 * routes from the same two values for the details screen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.tablereservation.ui.screens.RestaurantDetailsScreen

object RestaurantDetailsScreenDestination : ComposeDestinationSpec<RestaurantDetailsScreenDestination.NavArgs> {
    override val route =
        "restaurant_details_screen/{restaurantId}/{distance}"
    override val baseRoute = "restaurant_details_screen"

    override val arguments: List<androidx.navigation.NamedNavArgument>
        get() = listOf(
            navArgument("restaurantId") {
                type = DestinationsIntNavType
            }, navArgument("distance") {
                type = DestinationsStringNavType
            }
        )

    /**
     * Both keys are path segments, so a Bundle lacking either one throws rather than yielding a
     * default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            restaurantId = DestinationsIntNavType.safeGet(bundle, "restaurantId")
                ?: throw kotlin.RuntimeException("'restaurantId' argument is mandatory, but was not present!"),
            distance = DestinationsStringNavType.safeGet(
                bundle,
                "distance"
            )
                ?: throw kotlin.RuntimeException("'distance' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(val restaurantId: Int, val distance: String)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        RestaurantDetailsScreen(args.restaurantId, args.distance, destinationsNavigator)
    }

    // region Invoke

    operator fun invoke(
        restaurantId: Int,
        distance: String
    ): Direction {
        // Segments follow the template order. For example, restaurantId 42 and distance d give
        // restaurant_details_screen/<serialized 42>/<serialized d>. The String nav type is passed
        // the key name, the Int one is not.
        return Direction(route = "$baseRoute/${DestinationsIntNavType.serializeValue(restaurantId)}/${
            DestinationsStringNavType.serializeValue(
                "distance",
                distance
            )
        }")
    }
    // endregion
}
