package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.orderDetails.orderDetailsScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.a
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.o

/**
 * Order details destination.
 *
 * This destination takes an [NavArgs] containing the optional [NavArgs.orderId].
 */
object OrderDetailsScreenDestination : CustomerDestination<OrderDetailsScreenDestination.NavArgs> {

    private const val ROUTE = "order-details"
    /**
     * orderId is a query argument, not a path segment, so a plain "order-details" route still
     * matches and the id comes through as null.
     */
    private const val FULL_ROUTE = "$ROUTE?orderId={orderId}"

    override val route: String
        get() = ROUTE

    override val fullRoute: String
        get() = FULL_ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") { configureOrderIdArg(this) },
        )

    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink { addCustomerSchemeDeepLink(this) },
            navDeepLink { addStagingDeepLink(this) },
            navDeepLink { addProductionDeepLink(this) },
        )

    override val style: c = NavAnimations

    override fun parseArgs(bundle: Bundle): NavArgs {

        // There is no null check here on purpose. A missing orderId gives NavArgs(orderId = null)
        // rather than an exception.
        return NavArgs(orderId = DestinationsLongNavType.k(bundle, "orderId"))
    }

    @Composable
    override fun b<NavArgs>.Content() {

        val dependencies = g()

        val orderId = h().orderId

        orderDetailsScreen(
            animatedContentScope = d(),
            customerOrdersView = (dependencies as com.ramcosta.composedestinations.navigation.c)
                .c(CustomerOrdersView::class, false) as CustomerOrdersView,
            orderId = orderId,
        )
    }

    fun buildRoute(
        orderId: Long?,
    ): o {

        // The orderId query is always appended, even when orderId is null.
        return a(
            "$ROUTE?orderId=${DestinationsLongNavType.p(orderId)}",
        )
    }

    private fun configureOrderIdArg(
        navArgument: NavArgumentBuilder,
    ) {

        navArgument.type = DestinationsLongNavType
        // Lets the query argument be absent, matching the nullable NavArgs.orderId.
        navArgument.nullable = true
    }

    private fun addCustomerSchemeDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.d("exampleapp://$ROUTE?orderId={orderId}")
    }

    private fun addStagingDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.d("https://staging.example/$ROUTE?orderId={orderId}")
    }

    private fun addProductionDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.d("https://app.example/$ROUTE?orderId={orderId}")
    }

    data class NavArgs(
        val orderId: Long?,
    )
}
