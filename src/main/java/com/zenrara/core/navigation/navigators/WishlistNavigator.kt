/*
 * Sends wishlist actions to the NavController: back, login on authentication failure, store and
 * product screens, and a return to home that first clears the customer graph's back stack.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.wishlist.WishlistNavigation
import java.util.TimerTask

class WishlistNavigator(private val navController: NavController, private val useActivityBack: Boolean) :
    WishlistNavigation {

    /**
     * When scheduleOnce fires it, this task runs the exception's positiveAction. A null exception
     * does nothing.
     */
    class SessionExpiredTask(
        private val e: AuthenticationException?
    ) : TimerTask() {
        override fun run() {
            e?.positiveAction?.invoke()
        }
    }

    override fun goBack() {
        if (useActivityBack) {
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun navigateToSessionExpired(e: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.route)
        scheduleOnce(SessionExpiredTask(e), 500)
    }

    override fun navigateToWishlistHome() {
        // Popping up to the graph route, not inclusive, removes every destination inside the graph
        // but keeps the graph itself before home is pushed. Back from home therefore does not
        // return into the wishlist.
        navController.navigate(HomeScreenDestination.route) {
            navigateWithPopUpTo(NavGraphs.pikCustomerGraph.route)
        }
    }

    override fun navigateToWishlistProduct(productId: Long) {
        // The productId is passed to StoreScreenDestination as its single argument.
        navController.navigate(StoreScreenDestination(productId).route)
    }

    override fun navigateToWishlistBranchProduct(branchId: Long, productId: String) {
        // Products opened from the wishlist are always ProductType.PHYSICAL.
        navController.navigate(ProductScreenDestination(branchId, productId, ProductType.PHYSICAL).route)
    }

    private fun NavOptionsBuilder.navigateWithPopUpTo(route: String) {
        this.popUpTo(route) { popUpToInclusiveOff() }
    }

    /**
     * Setting inclusive to false matches the builder's default, so this states the behaviour
     * explicitly rather than changing it.
     */
    private fun PopUpToBuilder.popUpToInclusiveOff() {
        inclusive = false
    }
}
