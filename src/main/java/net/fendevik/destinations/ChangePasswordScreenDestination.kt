/*
 * Registers the change-password screen as a navigation destination whose route is the fixed string
 * "change_password_screen" and whose content gets the scope's navigator.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.changepassword.presentation.ChangePasswordScreen

object ChangePasswordScreenDestination : ArgsDestinationSpec {

    override val baseRoute: String = "change_password_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ChangePasswordScreen(destinationsNavigator)
    }
}
