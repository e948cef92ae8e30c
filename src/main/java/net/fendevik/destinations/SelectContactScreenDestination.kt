package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.trackdriver.presentation.SelectContactScreen

object SelectContactScreenDestination : ComposeDestinationSpec<SelectContactScreenDestination.NavArgs> {
    private const val ROUTE: String = "select_contact_screen"
    /**
     * Unlike the path-based routes, both arguments are query parameters. The baseRoute still matches
     * when either is left out, and the declared defaults fill the gap.
     */
    private const val ROUTE_PATTERN: String = "$ROUTE?orderId={orderId}&fromWallet={fromWallet}"

    override val route: String
        get() = ROUTE_PATTERN

    override val baseRoute: String
        get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") { orderIdArgument() },
            navArgument("fromWallet") { fromWalletArgument() }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        val navigator = destinationsNavigator
        // Sends the picked contact back to the screen that opened this one
        val resultNavigator = resultBackNavigator<ContactModel>()
        SelectContactScreen(
            args.orderId,
            args.fromWallet,
            navigator,
            resultNavigator
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val orderId: String? = DestinationsStringNavType.safeGet(bundle, "orderId")
        // orderId may stay null because its argument is nullable. fromWallet is not nullable, so a
        // missing value throws even though the baseRoute treats it as optional.
        val fromWallet: Boolean? = DestinationsBooleanNavType.safeGet(bundle, "fromWallet")
        if (fromWallet == null) throw RuntimeException("'fromWallet' argument is not mandatory and not nullable but was not present!")
        return NavArgs(orderId, fromWallet)
    }

    /**
     * These defaults mirror the argument declarations. Calling buildRoute() with no arguments
     * yields no orderId and fromWallet false.
     */
    fun buildRoute(orderId: String? = null, fromWallet: Boolean = false): Direction {
        return Direction(baseRoute + "?orderId=" + DestinationsStringNavType.serializeValue(
            "orderId",
            orderId
        ) + "&fromWallet=" + DestinationsBooleanNavType.serializeValue(fromWallet))
    }

    private fun NavArgumentBuilder.orderIdArgument() {
        type = DestinationsStringNavType
        // Must stay nullable, or the null default on the next line is rejected when the argument
        // is built.
        nullable=true
        defaultValue=null
    }

    private fun NavArgumentBuilder.fromWalletArgument() {
        type = DestinationsBooleanNavType
        defaultValue=false
    }

    data class NavArgs(
        val orderId: String?,
        val fromWallet: Boolean
    )

}
