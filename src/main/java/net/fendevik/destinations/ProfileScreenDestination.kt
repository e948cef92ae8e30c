package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.myaccount.presentation.ProfileScreen

object ProfileScreenDestination : DirectionDestination {

    override val route: String = "profile_screen"

    /**
     * There are no arguments, so the pattern equals the route.
     */
    override val routePattern: String = route

    /**
     * Returns the object itself, which is already a Direction.
     */
    fun asDestinationSpec(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProfileScreen(navigator = destinationsNavigator)
    }
}
