/*
 * Maps the table-reservation availability screen to a navigation route that carries one Venue.
 * invoke serializes a Venue into the path to build a Direction, argsFrom reads it back out of the
 * destination Bundle, and Content passes the decoded venue and the navigator to
 * CheckAvailabilityScreen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.TableReservationNavTypeProvider
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.screens.CheckAvailabilityScreen

object CheckAvailabilityScreenDestination : ComposeDestinationSpec<CheckAvailabilityScreenDestination.NavArgs> {

    override val baseRoute = "check_availability_screen"

    override val route = "$baseRoute/{venue}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("venue") {
                // The same provider type is used here, in argsFrom and in invoke, so the venue
                // written into the route decodes back to a Venue.
                this.type = TableReservationNavTypeProvider.getNavType()
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = this.navArgs as CheckAvailabilityScreenDestination.NavArgs
        CheckAvailabilityScreen(
            venue = navArgs.venue,
            navigator = this.destinationsNavigator
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // venue is a path segment with no default, so a missing value throws here instead of
        // becoming null.
        val venue = TableReservationNavTypeProvider.getNavType().safeGet(bundle, "venue")
            ?: throw RuntimeException("'venue' argument is mandatory, but was not present!")
        return NavArgs(venue)
    }

    operator fun invoke(venue: Venue): Direction =
        Direction(
            "$baseRoute/${TableReservationNavTypeProvider.getNavType().serializeValue(venue)}"
        )

    data class NavArgs(
        val venue: Venue,
    )
}
