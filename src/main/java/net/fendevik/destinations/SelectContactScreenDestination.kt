package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.result.g
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.trackdriver.presentation.SelectContactScreen

object SelectContactScreenDestination : ComposeDestinationSpec<SelectContactScreenDestination.NavArgs> {
    private const val ROUTE: String = "select_contact_screen"
    /**
     * Unlike the path-based routes, both arguments are query parameters. The route still matches
     * when either is left out, and the declared defaults fill the gap.
     */
    private const val ROUTE_PATTERN: String = "$ROUTE?orderId={orderId}&fromWallet={fromWallet}"

    override val routePattern: String
        get() = ROUTE_PATTERN

    override val route: String
        get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") { orderIdArgument() },
            navArgument("fromWallet") { fromWalletArgument() }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = h()
        val navigator = f()
        // Receives the contact picked on a following screen
        val resultRecipient = g.b(
            e(),
            ContactModel::class.java, d()
        )
        SelectContactScreen(
            args.orderId,
            args.fromWallet,
            navigator,
            resultRecipient
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val orderId: String? = DestinationsStringNavType.k(bundle, "orderId")
        // orderId may stay null because its argument is nullable. fromWallet is not nullable, so a
        // missing value throws even though the route treats it as optional.
        val fromWallet: Boolean? = DestinationsBooleanNavType.k(bundle, "fromWallet")
        if (fromWallet == null) throw RuntimeException("'fromWallet' argument is not mandatory and not nullable but was not present!")
        return NavArgs(orderId, fromWallet)
    }

    /**
     * These defaults mirror the argument declarations. Calling buildRoute() with no arguments
     * yields no orderId and fromWallet false.
     */
    fun buildRoute(orderId: String? = null, fromWallet: Boolean = false): o {
        return r.a(route + "?orderId=" + DestinationsStringNavType.q(
            "orderId",
            orderId
        ) + "&fromWallet=" + DestinationsBooleanNavType.p(fromWallet))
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
