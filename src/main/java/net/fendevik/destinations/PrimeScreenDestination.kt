/*
 * Registers the argument-free Prime screen and shows PrimeScreen, passing it a recipient for the
 * Boolean result that PaymentWebViewScreenDestination sends back.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.prime.presentation.PrimeScreen

object PrimeScreenDestination : ArgsDestinationSpec {

    override val baseRoute: String = "prime_screen"

    /**
     * There are no arguments, so the pattern is the bare baseRoute.
     */
    override val route: String = baseRoute

    /**
     * Returns the object itself as a Direction, so callers navigate with it directly and have no
     * route values to build.
     */
    fun asDestinationSpec(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PrimeScreen(
            navigator = destinationsNavigator,
            resultRecipient = resultRecipient<PaymentWebViewScreenDestination, Boolean>()
        )
    }
}
