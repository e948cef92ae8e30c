/*
 * Defines a destination without arguments: its route is just its base route, and its content is
 * DeleteAccountWebView with the current navigator.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.deleteaccount.presentation.DeleteAccountWebView

object DeleteAccountWebViewDestination : ArgsDestinationSpec {

    override val baseRoute = "delete_account_web_view"

    override val route: String = baseRoute

    /**
     * Returns the object itself as the Direction, because the route needs no values filled in.
     */
    fun toDestinationSpec(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        DeleteAccountWebView(destinationsNavigator)
    }
}
