/*
 * Registers the login screen under a route equal to its base name, with no arguments, and hands
 * the screen only the navigator.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.login.presentation.LoginScreen

object LoginScreenDestination : ArgsDestinationSpec {
    override val baseRoute: String = "login_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        LoginScreen(
            navigator = destinationsNavigator,
        )
    }
}
