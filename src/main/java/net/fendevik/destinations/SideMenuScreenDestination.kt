/*
 * Registers the side menu screen as a destination without arguments. Its route equals the base
 * route, and Content only hands the navigator to SideMenuScreen.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.sidemenu.presentation.SideMenuScreen

object SideMenuScreenDestination : ArgsDestinationSpec {
    override val baseRoute: String = "side_menu_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SideMenuScreen(
            navigator = destinationsNavigator,
        )
    }
}
