/*
 * Carries out the cart screen's callbacks with NavController calls, and each callback leads to one
 * fixed destination whatever its name suggests. On an auth error the login screen is pushed, and
 * then a CartLoginTask is handed to scheduleOnce with 500; the task calls the exception's
 * positiveAction when it runs. onAddItem converts the cart's ProductType into the branches
 * ProductType that ProductScreenDestination takes.
 */
package com.zenrara.core.navigation.navigators

import com.zenrara.core.navigation.destinations.ConfirmOrderScreenDestination
import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.zenrara.cart.CartCallbacks
import com.zenrara.cart.domain.model.ProductType
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.destinations.WishListScreenDestination
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import java.util.TimerTask
import com.zenrara.core.navigation.destinations.DigitalCardsScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination

class CartNavigator(
    private val navController: NavController,
    private val useActivityBack: Boolean,
): CartCallbacks {
    override fun onClose() {
        // The Activity back press requires navController.context to be an Activity; otherwise this
        // controller pops one entry.
        if (useActivityBack){
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun onAuthError(authException: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.route)
        // scheduleOnce is called only after navigate returns, so the task is never handed over
        // before the login route has been pushed.
        scheduleOnce(CartLoginTask(authException), 500)
    }

    override fun onCheckout() {
       // Leads to Home rather than a checkout screen, popping every entry above the
       // pikCustomerGraph entry first and keeping that entry.
       navController.navigate(HomeScreenDestination.route){
           navigateToCartRoute()
       }
    }

    override fun onRemoveItem(id: Long) {
        navController.navigate(StoreScreenDestination(id).route)
    }

    override fun onClear() {
        navController.navigate(DigitalCardsScreenDestination.route)
    }

    override fun onReload() {
        navController.navigate(WishListScreenDestination.route)
    }

    override fun onUpdateQuantity(id: Long, title: String?) {
        // id and title fill ConfirmOrderScreenDestination's two positions in the same order that
        // BranchesNavigator passes cartId and orderNote.
        navController.navigate(ConfirmOrderScreenDestination(id, title).route)
    }

    /**
     * Only DIGITAL maps to the branches DIGITAL; any other cart ProductType value becomes the
     * branches PHYSICAL.
     */
    override fun onAddItem(id: Long, productId: String, productType: ProductType) {
        navController.navigate(
            ProductScreenDestination(
                id,
                productId,
                if (productType == ProductType.DIGITAL) {
                    com.zenrara.branches.domain.model.ProductType.DIGITAL
                } else {
                    com.zenrara.branches.domain.model.ProductType.PHYSICAL
                }
            ).route
        )
    }

    private fun NavOptionsBuilder.navigateToCartRoute(){
        popUpTo(NavGraphs.pikCustomerGraph.route){
            clearCartPopUp()
        }
    }

    private fun PopUpToBuilder.clearCartPopUp() {
        inclusive = false
    }

    // Runs the exception's session-expired callback once the login screen has been opened.
    class CartLoginTask(private val authException: AuthenticationException?): TimerTask(){
        /**
         * Does nothing when the exception or its positiveAction is null.
         */
        override fun run() {
            authException?.positiveAction?.invoke()
        }

    }

}
