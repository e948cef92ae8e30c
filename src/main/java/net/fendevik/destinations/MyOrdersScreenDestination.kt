/*
 * Registers the my orders screen under a fixed route with no arguments. It renders the screen with
 * the navigator and a result recipient.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import net.fendevik.order.presentation.MyOrdersScreen
import net.fendevik.orderdetail.domain.model.OrderInfo

/**
 * Destination Object: MyOrdersScreenDestination
 * This file contains the route definition, arguments, and rendering logic for the destination.
 */
object MyOrdersScreenDestination : ArgsDestinationSpec {
    private const val ROUTE = "my_orders_screen"

    override val route: String get() = ROUTE

    override val baseRoute: String get() = ROUTE

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The recipient is typed to OrderDetailsScreenDestination and OrderInfo, so the orders
        // screen can receive an OrderInfo that the order details destination sends back when it is
        // popped.
        MyOrdersScreen(navigator = destinationsNavigator, orderDetailsResultRecipient = resultRecipient<OrderDetailsScreenDestination, OrderInfo>(),)
    }
}
