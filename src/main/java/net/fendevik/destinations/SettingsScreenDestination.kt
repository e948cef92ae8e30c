/*
 * Registers the settings screen with one mandatory Boolean path argument, isLogged. argsFrom reads
 * it back, and Content passes it to SettingsScreen as isLoggedIn.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.settings.presentation.SettingsScreen

object SettingsScreenDestination : ComposeDestinationSpec<SettingsScreenDestination.NavArgs> {
    override val baseRoute: String = "settings_screen"

    /**
     * isLogged is a path segment with no default and is not nullable, so a route such as
     * settings_screen/true must always carry it.
     */
    override val route: String = "$baseRoute/{isLogged}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isLogged") {
            type = DestinationsBooleanNavType
            }
        )

    data class NavArgs(
        val isLogged: Boolean
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A Bundle without a Boolean under isLogged ends in a RuntimeException rather than a
        // guessed value.
        return NavArgs(isLogged = DestinationsBooleanNavType.safeGet(bundle, "isLogged") ?: throw RuntimeException("'isLogged' argument is mandatory, but was not present!"))
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs

        SettingsScreen(
            navigator = destinationsNavigator,
            isLoggedIn = args.isLogged,
        )
    }
}
