/*
 * Declares the destination for restaurants filtered by area, with the area's id, name, latitude
 * and longitude as four required path segments. createRoute serializes each value into the route,
 * argsFrom reads them back and throws if one is missing, and Content passes them by name to
 * RestaurantFilteredScreen with the navigator. Latitude and longitude use
 * SerializableNavTypeProvider for both writing and reading the Double values.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.SerializableNavTypeProvider
import net.fendevik.tablereservation.ui.screens.RestaurantFilteredScreen

object RestaurantFilteredScreenDestination : ComposeDestinationSpec<RestaurantFilteredScreenDestination.NavArgs> {

    private val areaIdArgument: NavArgumentBuilder.() -> Unit = {
        this.type = DestinationsIntNavType
    }

    private val areaNameArgument: NavArgumentBuilder.() -> Unit = {
        this.type = DestinationsStringNavType
    }

    /**
     * The coordinates use the serializable nav type rather than a numeric one. createRoute and
     * argsFrom call the same provider, so both ends agree on the format.
     */
    private val areaLatitudeArgument: NavArgumentBuilder.() -> Unit = {
        this.type = SerializableNavTypeProvider.getNavType()
    }

    private val areaLongitudeArgument: NavArgumentBuilder.() -> Unit = {
        this.type = SerializableNavTypeProvider.getNavType()
    }

    override val baseRoute = "restaurant_filtered_screen"

    /**
     * The segment order here must match the order in which createRoute joins the values. Swapping
     * latitude and longitude in only one place would give each value to the other argument.
     */
    override val route = baseRoute + "/{areaId}/{areaName}/{areaLatitude}/{areaLongitude}"

    override val arguments: List<NamedNavArgument> get() = listOf(navArgument("areaId", areaIdArgument), navArgument("areaName", areaNameArgument), navArgument("areaLatitude", areaLatitudeArgument), navArgument("areaLongitude", areaLongitudeArgument))

    /**
     * For example, createRoute(7, "Centre", lat, long) gives restaurant_filtered_screen/7/Centre/
     * followed by the two serialized coordinates.
     */
    fun createRoute(areaId: Int, areaName: String, areaLatitude: Double, areaLongitude: Double): Direction {
        val areaIdRouteVal = DestinationsIntNavType.serializeValue(areaId)
        val areaNameRouteVal = DestinationsStringNavType.serializeValue("areaName", areaName)
        val areaLatitudeRouteVal = SerializableNavTypeProvider.getNavType().serializeValue(areaLatitude)
        val areaLongitudeRouteVal = SerializableNavTypeProvider.getNavType().serializeValue(areaLongitude)

        return Direction("$baseRoute/$areaIdRouteVal/$areaNameRouteVal/$areaLatitudeRouteVal/$areaLongitudeRouteVal")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        with((this.navArgs as NavArgs)) {
            RestaurantFilteredScreen(
                areaId = areaId,
                areaName = areaName,
                lat = areaLatitude,
                long = areaLongitude,
                navigator = this@Content.destinationsNavigator,
            )
        }
    }

    data class NavArgs(
        val areaId: Int,
        val areaName: String,
        val areaLatitude: Double,
        val areaLongitude: Double
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        /**
         * safeGet gives null when the bundle or key is absent, and the elvis throw turns that into
         * an error that names the argument. The checks run in field order, so the first missing
         * argument is the one reported.
         */
        val areaId: Int = DestinationsIntNavType.safeGet(bundle, "areaId")
            ?: throw RuntimeException("\'areaId\' argument is mandatory, but was not present!")
        val areaName: String = DestinationsStringNavType.safeGet(bundle, "areaName")
            ?: throw RuntimeException("\'areaName\' argument is mandatory, but was not present!")
        val areaLatitude: Double = SerializableNavTypeProvider.getNavType().safeGet(bundle, "areaLatitude")
            ?: throw RuntimeException("\'areaLatitude\' argument is mandatory, but was not present!")
        val areaLongitude: Double = SerializableNavTypeProvider.getNavType().safeGet(bundle, "areaLongitude")
            ?: throw RuntimeException("\'areaLongitude\' argument is mandatory, but was not present!")
        return NavArgs(areaId, areaName, areaLatitude, areaLongitude)
    }
}
