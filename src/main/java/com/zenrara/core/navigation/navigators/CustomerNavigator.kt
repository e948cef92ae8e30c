/*
 * Implements CustomerOrdersView by turning each callback into a NavController action. Most
 * callbacks push a route built from their arguments. A few first pop the back stack to the home
 * route or to the customer graph's route. Two write a value into the previous entry's
 * SavedStateHandle and then go up. The isActivityHost flag matters only in onRefresh, where it
 * chooses between the hosting activity's back handling and popping the controller.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.destinations.CancelOrderScreenDestination
import com.zenrara.core.navigation.destinations.CvvSheetScreenDestination
import com.zenrara.core.navigation.destinations.DigitalProductRedeemableCodeImageDestination
import com.zenrara.core.navigation.destinations.DigitalProductRedemptionInstructionsDestination
import com.zenrara.core.navigation.destinations.OrderDetailsScreenDestination
import com.zenrara.core.navigation.destinations.GiftReceiverResultScreenDestination
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.OrderLocationScreenDestination
import com.zenrara.core.navigation.destinations.OrderPlacedScreenDestination
import com.zenrara.core.navigation.destinations.PaymentMethodScreenDestination
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.navigation.destinations.ShoppingCartScreenDestination
import com.zenrara.core.navigation.destinations.TrackOrderScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.payment.presentation.data.UiPaymentMethod
import java.util.TimerTask
import com.zenrara.core.navigation.destinations.DigitalCardsScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination

class CustomerNavigator(private val navController: NavController, private val isActivityHost: Boolean) : CustomerOrdersView {

    override fun onRefresh() {
        // When isActivityHost is true, the controller's context must be an Activity, or the cast
        // throws ClassCastException. Otherwise only the controller's top entry is popped.
        if (isActivityHost) (navController.context as Activity).onBackPressed()
        else navController.popBackStack()
    }

    override fun onAuthenticationFailed(exception: AuthenticationException?) {
        // Login is pushed before the task is created and handed to scheduleOnce. A null exception
        // still navigates, and the task then does nothing when run.
        navController.navigate(LoginScreenDestination.route)
        scheduleOnce(ExpiredSessionTask(exception), 500)
    }

    override fun showEmpty() {
        // Before home is pushed, navigateToCart pops every entry above the customer graph's route
        // and keeps that route itself.
        navController.navigate(HomeScreenDestination.route) {
            navigateToCart(this)
        }
    }

    override fun showOrderDetails(orderId: Long) {
        navController.navigate(StoreScreenDestination(orderId).route)
    }

    override fun showLoading() {
        navController.navigate(DigitalCardsScreenDestination.route)
    }

    override fun showError(imageUrl: String) {
        navController.navigate(
            DigitalProductRedeemableCodeImageDestination.createRoute(
                imageUrl
            ).route
        )
    }

    override fun updateOrderStatus(orderId: Long, arrived: Boolean) {
        // Both branches build the same route from orderId. When arrived is true, the stack is
        // first popped back to home, keeping home, so going back from the details lands there.
        // When it is false, the details are pushed on top of whatever is current.
        if (arrived) navController.navigate(OrderDetailsScreenDestination.buildRoute(orderId).route) {
            navigateToHomeScreen(this)
        } else navController.navigate(OrderDetailsScreenDestination.buildRoute(orderId).route)
    }

    override fun hideLoading() {
        navController.navigate(OrderLocationScreenDestination.route)
    }

    override fun onOrderSelected(id: Long) {
        navController.navigate(TrackOrderScreenDestination.createRoute(id).route)
    }

    override fun showOrders(paymentMethods: Array<UiPaymentMethod>) {
        navController.navigate(PaymentMethodScreenDestination(paymentMethods).route)
    }

    override fun showOrderTracking(orderId: Long, productId: String, productType: ProductType) {
        navController.navigate(ProductScreenDestination(orderId, productId, productType).route)
    }

    override fun onOrderReordered(orderId: Long) {
        navController.navigate(CancelOrderScreenDestination(orderId).route)
    }

    override fun showPagination(currentPage: Int, lastPage: Int) {
        navController.navigate(CvvSheetScreenDestination(currentPage, lastPage).route)
    }

    override fun onRetry() {
        navController.navigate(ShoppingCartScreenDestination.route)
    }

    override fun showMessage(instructions: String) {
        navController.navigate(
            DigitalProductRedemptionInstructionsDestination.createRoute(
                instructions
            ).route
        )
    }

    override fun onOrderDeleted(orderId: Long) {
        // The placed-order route is pushed after popping back to home, so the screens between home
        // and here leave the stack.
        navController.navigate(OrderPlacedScreenDestination(orderId).route) {
            navigateToHomeAndClear(
                this
            )
        }
    }

    override fun showConfirmation(confirmed: Boolean, giftResult: String?) {
        navController.navigate(GiftReceiverResultScreenDestination(confirmed, giftResult).route)
    }

    override fun navigateBack() {
        // The flag is written before navigateUp because afterwards previousBackStackEntry would
        // name a different entry. With no previous entry nothing is stored, but navigateUp still
        // runs.
        navController.previousBackStackEntry?.savedStateHandle?.set("giftResult", true)
        navController.navigateUp()
    }


    override fun showBadge(cartCount: String?) {
        // Same order as navigateBack: cartCount, which may be null, is stored under "cvv" on the
        // entry that becomes current after navigateUp.
        navController.previousBackStackEntry?.savedStateHandle?.set("cvv", cartCount)
        navController.navigateUp()
    }

    /**
     * popUpTo with inclusive false pops the entries above the home route and keeps home itself.
     * navigateToHomeAndClear applies the identical pop.
     */
    private fun navigateToHomeScreen(it: NavOptionsBuilder) {
            it.popUpTo(HomeScreenDestination.route) {
                inclusive = false
            }
    }

    private fun navigateToHomeAndClear(it: NavOptionsBuilder) {
            it.popUpTo(HomeScreenDestination.route) {
                inclusive = false
            }
    }

    /**
     * Pops down to the customer graph's route without removing it. Only showEmpty uses it.
     */
    private fun navigateToCart(it: NavOptionsBuilder) {
        it.popUpTo(NavGraphs.pikCustomerGraph.route) { inclusive = false }
    }

    // Runs the exception's callback, if there is one.
    private class ExpiredSessionTask(private val exception: AuthenticationException?) :
        TimerTask() {
        override fun run() {
            exception?.positiveAction?.invoke()
        }
    }

}
