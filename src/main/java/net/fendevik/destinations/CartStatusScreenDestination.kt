/*
 * Registers the cart status screen as a navigation destination. The route template makes orderId
 * and cartState required path segments and rejectionReason an optional query parameter. The
 * navigation host parses a matching route into a Bundle using the arguments list, argsFrom
 * rebuilds NavArgs from that Bundle, and Content reads the result through navArgs to render
 * CartStatusScreen. The names in arguments, the route placeholders and the safeGet keys must match
 * exactly, or a value will not reach NavArgs.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.cart.status.presentation.CartStatusScreen

object CartStatusScreenDestination : ComposeDestinationSpec<CartStatusScreenDestination.NavArgs> {
    /**
     * Holds the decoded route values. rejectionReason is the only field that can be null, matching
     * its nullable query argument.
     */
    data class NavArgs(
        val orderId: String,
        val cartState: String,
        val rejectionReason: String?,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        CartStatusScreen(
            orderId = args.orderId,
            cartState = args.cartState,
            rejectionReason = args.rejectionReason,
            navHostController = destinationsNavigator
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") {
                type = DestinationsStringNavType
            },
            navArgument("cartState") {
                type = DestinationsStringNavType
            },
            navArgument("rejectionReason") {
                type = DestinationsStringNavType
                // Being nullable lets the route be opened without a rejectionReason, and argsFrom
                // then leaves that field null instead of throwing.
                nullable = true
            }
        )
    override val baseRoute: String = "cart_status_screen"
    override val route: String =
        "$baseRoute/{orderId}/{cartState}?rejectionReason={rejectionReason}"
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            orderId = DestinationsStringNavType.safeGet(bundle, "orderId")
                ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!"),
            cartState = DestinationsStringNavType.safeGet(bundle, "cartState")
                ?: throw RuntimeException("'cartState' argument is mandatory, but was not present!"),
            rejectionReason = DestinationsStringNavType.safeGet(bundle, "rejectionReason")
        )
    }
}
