/*
 * Declares the add-credit screen as a navigation destination with one optional text argument,
 * currency, sent as a query parameter. createRoute puts the currency into a Direction, argsFrom
 * reads it back from the bundle, and Content passes it to AddCreditScreen. The screen also gets a
 * recipient for a Boolean result from PaymentWebViewScreenDestination.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.scope.resultRecipient
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.wallet.addcredit.presentation.AddCreditScreen

object AddCreditScreenDestination : ComposeDestinationSpec<AddCreditScreenDestination.NavArgs> {

    private val currencyArgument: NavArgumentBuilder.() -> Unit = {
        this.type = DestinationsStringNavType
        this.nullable = true
    }

    override val baseRoute = "add_credit_screen"

    /**
     * The placeholder name must stay equal to the "currency" key used in arguments, createRoute
     * and argsFrom, or the value is never matched.
     */
    override val route = baseRoute + "?currency={currency}"

    override val arguments: List<NamedNavArgument> get() = listOf(navArgument("currency", currencyArgument))

    fun createRoute(currency: String?): Direction {
        // For a plain value such as "EUR" the result is add_credit_screen?currency=EUR; null and
        // other text go through the string nav type's own encoding.
        val currencyRouteVal = DestinationsStringNavType.serializeValue("currency", currency)

        return Direction("$baseRoute?currency=$currencyRouteVal")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        with((this.navArgs as NavArgs)) {
            AddCreditScreen(this@Content.destinationsNavigator , currency, this@Content.resultRecipient<PaymentWebViewScreenDestination, Boolean>() )
        }
    }

    data class NavArgs(
        val currency: String?
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        /**
         * safeGet gives null when the key is absent, which this nullable argument accepts.
         */
        val currency: String? = DestinationsStringNavType.safeGet(bundle, "currency")
        return NavArgs(currency)
    }
}
