/*
 * Registers the sign-up screen as a destination without arguments. Its route equals the base
 * route, and Content only hands the navigator to SignUpScreen.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.signup.presentation.SignUpScreen

object SignUpScreenDestination : ArgsDestinationSpec {
    override val baseRoute: String = "sign_up_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SignUpScreen(
            navigator = destinationsNavigator,
        )
    }
}
