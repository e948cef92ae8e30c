package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.destinations.CancelOrderScreenDestination
import com.zenrara.core.navigation.destinations.CvvSheetScreenDestination
import com.zenrara.core.navigation.destinations.DigitalCardsScreenDestination
import com.zenrara.core.navigation.destinations.DigitalProductRedeemableCodeImageDestination
import com.zenrara.core.navigation.destinations.DigitalProductRedemptionInstructionsDestination
import com.zenrara.core.navigation.destinations.GiftReceiverResultScreenDestination
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.OrderDetailsScreenDestination
import com.zenrara.core.navigation.destinations.OrderLocationScreenDestination
import com.zenrara.core.navigation.destinations.OrderPlacedScreenDestination
import com.zenrara.core.navigation.destinations.PaymentMethodScreenDestination
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.navigation.destinations.ShoppingCartScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination
import com.zenrara.core.navigation.destinations.TrackOrderScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.payment.presentation.data.UiPaymentMethod
import java.util.Timer
import java.util.TimerTask

class CustomerNavigator(private val navController: NavController, private val isActivityHost: Boolean) : CustomerOrdersView {

    override fun onRefresh() {
        if (isActivityHost) (navController.context as Activity).onBackPressed()
        else navController.S()
    }

    override fun onAuthenticationFailed(exception: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.fullRoute)
        Timer().schedule(
            ExpiredSessionTask(exception),
            500
        )
    }

    override fun onEmpty() {
        navController.navigate(HomeScreenDestination.routePattern) {
            navigateToCart(this)
        }
    }

    override fun showOrderDetails(orderId: Long) {
        navController.navigate(StoreScreenDestination.buildRoute(orderId).route)
    }

    override fun showLoading() {
        navController.navigate(DigitalCardsScreenDestination.fullRoute)
    }

    override fun showError(imageUrl: String) {
        navController.navigate(
            DigitalProductRedeemableCodeImageDestination.createRoute(
                imageUrl
            ).route
        )
    }

    override fun updateOrderStatus(orderId: Long, arrived: Boolean) {
        if (arrived) navController.navigate(OrderDetailsScreenDestination.buildRoute(orderId).route) {
            navigateToHomeScreen(this)
        } else navController.navigate(OrderDetailsScreenDestination.buildRoute(orderId).route)
    }

    override fun hideLoading() {
        navController.navigate(OrderLocationScreenDestination.fullRoute)
    }

    override fun onOrderSelected(id: Long) {
        navController.navigate(TrackOrderScreenDestination.createRoute(id).route)
    }

    override fun showOrders(paymentMethods: Array<UiPaymentMethod>) {
        navController.navigate(PaymentMethodScreenDestination.buildRoute(paymentMethods).route)
    }

    override fun showOrderTracking(orderId: Long, productId: String, productType: ProductType) {
        navController.navigate(ProductScreenDestination.buildRoute(orderId, productId, productType).route)
    }

    override fun onOrderReordered(orderId: Long) {
        navController.navigate(CancelOrderScreenDestination.createRoute(orderId).route)
    }

    override fun showPagination(currentPage: Int, lastPage: Int) {
        navController.navigate(CvvSheetScreenDestination.buildRoute(currentPage, lastPage).route)
    }

    override fun onRetry() {
        navController.navigate(ShoppingCartScreenDestination.fullRoute)
    }

    override fun showMessage(instructions: String) {
        navController.navigate(
            DigitalProductRedemptionInstructionsDestination.createRoute(
                instructions
            ).route
        )
    }

    override fun onOrderDeleted(orderId: Long) {
        navController.navigate(OrderPlacedScreenDestination.buildRoute(orderId).route) {
            navigateToHomeAndClear(
                this
            )
        }
    }

    override fun showConfirmation(confirmed: Boolean, giftResult: String?) {
        navController.navigate(GiftReceiverResultScreenDestination.buildRoute(confirmed, giftResult).route)
    }

    override fun navigateBack() {
        navController.C()?.j()?.i("giftResult", true)
        navController.T()
    }


    override fun showBadge(cartCount: Int?) {
        navController.C()?.j()?.i("", cartCount)
        navController.T()
    }

    private fun navigateToHomeScreen(it: NavOptionsBuilder) {
            it.popUpTo(HomeScreenDestination.routePattern) {
                c(false)
            }
    }

    private fun navigateToHomeAndClear(it: NavOptionsBuilder) {
            it.popUpTo(HomeScreenDestination.routePattern) {
                c(false)
            }
    }

    private fun navigateToCart(it: NavOptionsBuilder) {
        it.popUpTo(NavGraphs.pikCustomerGraph.route) { c(false) }
    }

    // Runs the exception's callback, if there is one.
    private class ExpiredSessionTask(private val exception: AuthenticationException?) :
        TimerTask() {
        override fun run() {
            exception?.callback?.invoke()
        }
    }

}
