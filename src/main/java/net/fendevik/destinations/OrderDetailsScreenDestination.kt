/*
 * Declares the order details destination, which needs one OrderInfo argument carried as a path
 * segment. createRoute serializes the OrderInfo into the route, argsFrom reads it back and throws
 * when it is absent, and Content hands it to OrderDetailsScreen. The screen also gets a back
 * navigator that can return an OrderInfo and a recipient for a Boolean result from
 * PaymentWebViewScreenDestination.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.OrderInfoNavTypeProvider
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.orderdetail.presentation.OrderDetailsScreen

object OrderDetailsScreenDestination : ComposeDestinationSpec<OrderDetailsScreenDestination.NavArgs> {

    private val orderInfoArgument: NavArgumentBuilder.() -> Unit = {
        this.type = OrderInfoNavTypeProvider.getNavType()
    }

    override val baseRoute = "order_details_screen"

    /**
     * Because the argument is a path segment rather than a query parameter, the route matches only
     * when an orderInfo value is present.
     */
    override val route = baseRoute + "/{orderInfo}"

    override val arguments: List<NamedNavArgument> get() = listOf(navArgument("orderInfo", orderInfoArgument))

    fun createRoute(orderInfo: OrderInfo): Direction {
        val orderInfoRouteVal = OrderInfoNavTypeProvider.getNavType().serializeValue(orderInfo)

        return Direction("$baseRoute/$orderInfoRouteVal")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        with((this.navArgs as NavArgs)) {
            // The arguments are positional, so their order has to follow the parameter order of
            // OrderDetailsScreen.
            OrderDetailsScreen(this@Content.destinationsNavigator , this@Content.resultBackNavigator<OrderInfo>(), this@Content.resultRecipient<PaymentWebViewScreenDestination, Boolean>() , orderInfo)
        }
    }

    data class NavArgs(
        val orderInfo: OrderInfo
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val orderInfo: OrderInfo = OrderInfoNavTypeProvider.getNavType().safeGet(bundle, "orderInfo")
            ?: throw RuntimeException("\'orderInfo\' argument is mandatory, but was not present!")
        return NavArgs(orderInfo)
    }
}
