/*
 * Registers the argument-free profile screen, whose Content shows ProfileScreen with the
 * destinations navigator and attaches no result recipient.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.myaccount.presentation.ProfileScreen

object ProfileScreenDestination : ArgsDestinationSpec {

    override val baseRoute: String = "profile_screen"

    /**
     * There are no arguments, so the pattern equals the baseRoute.
     */
    override val route: String = baseRoute

    /**
     * The object itself serves as the Direction, since the route needs no values filled in.
     */
    fun asDestinationSpec(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProfileScreen(navigator = destinationsNavigator)
    }
}
