/*
 * Registers the payments screen, which takes no arguments, and wires it to receive the Boolean
 * results that PaymentWebViewScreenDestination sends back.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.paymentmethods.v2.presentation.PaymentsScreen

object PaymentsScreenDestination : ArgsDestinationSpec {
    @Composable
    override fun DestinationScope<Unit>.Content() {
        PaymentsScreen(
            navigator = destinationsNavigator,
            resultRecipient = resultRecipient<PaymentWebViewScreenDestination, Boolean>()
        )
    }

    override val baseRoute: String = "payments_screen"
    override val route: String = baseRoute

    /**
     * With no arguments, the route is just baseRoute, so the object itself serves as the
     * Direction.
     */
    operator fun invoke(): Direction = this
}
