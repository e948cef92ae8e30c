/*
 * Registers the table reservation entry screen with one Boolean query argument,
 * showReservationsFirst, which defaults to false. buildRoute always writes the flag into the
 * query, argsFrom reads it back from the Bundle, and Content passes it to the screen ahead of the
 * navigator.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.tablereservation.TREntryScreen

object TREntryScreenDestination : ComposeDestinationSpec<TREntryScreenDestination.NavArgs> {
    override val baseRoute: String = "t_r_entry_screen"
    override val route: String = "$baseRoute?showReservationsFirst={showReservationsFirst}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("showReservationsFirst") {
                type = DestinationsBooleanNavType
                // With this default the bare base route still matches, and the navigation library
                // supplies false for the flag.
                defaultValue = false
            },
        )

    data class NavArgs(
        val showReservationsFirst: Boolean,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        TREntryScreen(
            navArgs.showReservationsFirst,
            destinationsNavigator,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val showReservationsFirst = DestinationsBooleanNavType.safeGet(bundle, "showReservationsFirst")
            ?: throw RuntimeException("'showReservationsFirst' argument is not mandatory and not nullable but was not present!")
        return NavArgs(showReservationsFirst)
    }

    /**
     * Calling buildRoute() with no argument writes the serialized false into the query explicitly
     * rather than leaving the parameter out.
     */
    fun buildRoute(showReservationsFirst: Boolean = false): Direction {
        return Direction(
            "$baseRoute?showReservationsFirst=${DestinationsBooleanNavType.serializeValue(showReservationsFirst)}"
        )
    }
}
