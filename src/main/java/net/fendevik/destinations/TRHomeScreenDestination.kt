/*
 * Routes into the table-reservation home screen, with latitude and longitude as required path
 * segments and a showReservationsFirst flag in the query string. invoke serializes two Doubles and
 * a Boolean into a Direction, argsFrom decodes them from the Bundle, and Content passes them with
 * the navigator to renderHomeScreen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.SerializableNavTypeProvider
import net.fendevik.tablereservation.ui.screens.renderHomeScreen

object TRHomeScreenDestination : ComposeDestinationSpec<TRHomeScreenDestination.NavArgs> {

    override val baseRoute = "t_r_home_screen"

    override val route = "$baseRoute/{latitude}/{longitude}?showReservationsFirst={showReservationsFirst}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("latitude") {
                // Latitude and longitude both use the serializable nav type provider. invoke and
                // argsFrom go through it as well, so a Double written into the path decodes back
                // to a Double.
                this.type = SerializableNavTypeProvider.getNavType()
            },
            navArgument("longitude") {
                this.type = SerializableNavTypeProvider.getNavType()
            },
            navArgument("showReservationsFirst") {
                this.type = DestinationsBooleanNavType
                // With this default, a route that leaves out the showReservationsFirst query
                // parameter still resolves to false.
                this.defaultValue = false
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = this.navArgs as TRHomeScreenDestination.NavArgs
        renderHomeScreen(
            latitude = navArgs.latitude,
            longitude = navArgs.longitude,
            showReservationsFirst = navArgs.showReservationsFirst,
            navigator = this.destinationsNavigator
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val latitude = SerializableNavTypeProvider.getNavType().safeGet(bundle, "latitude")
            ?: throw RuntimeException("'latitude' argument is mandatory, but was not present!")
        val longitude = SerializableNavTypeProvider.getNavType().safeGet(bundle, "longitude")
            ?: throw RuntimeException("'longitude' argument is mandatory, but was not present!")
        // The flag is not nullable, so a missing value throws instead of yielding null. The
        // default declared in arguments is what supplies false when the query parameter was left
        // out.
        val showReservationsFirst = DestinationsBooleanNavType.safeGet(bundle, "showReservationsFirst")
            ?: throw RuntimeException("'showReservationsFirst' argument is not mandatory and not nullable but was not present!")
        return NavArgs(latitude, longitude, showReservationsFirst)
    }

    /**
     * showReservationsFirst has no default here, so every caller states it, and it is always
     * written into the query string.
     */
    operator fun invoke(
        latitude: Double,
        longitude: Double,
        showReservationsFirst: Boolean,
    ): Direction =
        Direction(
            "$baseRoute/${SerializableNavTypeProvider.getNavType().serializeValue(latitude)}" +
                "/${SerializableNavTypeProvider.getNavType().serializeValue(longitude)}" +
                "?showReservationsFirst=${DestinationsBooleanNavType.serializeValue(showReservationsFirst)}"
        )

    data class NavArgs(
        val latitude: Double,
        val longitude: Double,
        val showReservationsFirst: Boolean,
    )
}
