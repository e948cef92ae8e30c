/*
 * Maps each request from the branches feature to a NavController call, mostly a push of a
 * destination route built from the given ids, product type, URL or shipping type. navigateBack,
 * navigateToHome and onShippingTypeSelected take entries off the stack, and the other methods only
 * push. The shipping-type picker hands its choice back through the previous entry's
 * SavedStateHandle under the key selectedShippingType. The Activity-back path needs
 * navController.context to be an Activity.
 */
package com.zenrara.core.navigation.navigators

import com.zenrara.core.navigation.destinations.ConfirmOrderScreenDestination
import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.destinations.SetHomeLocationScreenDestination
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.ProductScreenDestination
import com.zenrara.core.navigation.destinations.ShippingTypeScreenDestination
import com.zenrara.core.navigation.destinations.WebViewDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.navigation.destinations.DigitalCardsScreenDestination
import com.zenrara.core.navigation.destinations.StoreScreenDestination

/**
 * Implements the branches screens' BranchesNavigator with plain route pushes. Only navigateBack and
 * onShippingTypeSelected remove entries.
 */
class BranchesNavigator(
    private val navController: NavController,
    private val useActivityBack: Boolean,
) : com.zenrara.branches.BranchesNavigator {
    override fun navigateBack() {
        // With useActivityBack set, the Activity's back handling runs; otherwise this controller
        // pops one entry and ignores a false result.
        if (useActivityBack){
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun handleAuthException(authenticationException: AuthenticationException?) {
       // The exception argument is never read. Login is pushed on top of the current stack, and
       // unlike the cart, home, contact-us and industries handlers, no follow-up task is
       // scheduled.
       navController.navigate(LoginScreenDestination.route)
    }

    override fun navigateToHome() {
       // Every entry above the pikCustomerGraph entry is popped before Home is pushed, and
       // inclusive = false keeps that graph entry. As a result, none of the screens opened inside
       // the graph remain under Home.
       navController.navigate(HomeScreenDestination.route){
           navigateToHomeRoute()
       }
    }

    override fun navigateToBranch(branchId: Long) {
        navController.navigate(StoreScreenDestination(branchId).route)
    }

    override fun openDigital() {
        navController.navigate(DigitalCardsScreenDestination.route)
    }

    override fun navigateToWebView(url: String) {
        navController.navigate(WebViewDestination.createRoute(url).route)
    }

    override fun navigateToChangeLocation() {
        navController.navigate(SetHomeLocationScreenDestination.route)
    }

    override fun navigateToCheckout(cartId: Long, orderNote: String?) {
        navController.navigate(ConfirmOrderScreenDestination(cartId, orderNote).route)
    }

    override fun navigateToProduct(branchId: Long, productId: String, productType: ProductType) {
        navController.navigate(ProductScreenDestination(branchId, productId, productType).route)
    }

    override fun navigateToShippingTypes(selectedShippingType: BranchesViewState.ShippingType) {
        // The picker's route is built from the current choice, and the picker answers through
        // onShippingTypeSelected.
        navController.navigate(ShippingTypeScreenDestination.buildRoute(selectedShippingType).route)
    }

    override fun onShippingTypeSelected(selectedShippingType: BranchesViewState.ShippingType) {
        // The value is written before navigateUp, while previousBackStackEntry is still the screen
        // that opened the picker; after navigating up, that reference would point one entry lower.
        // If there is no previous entry, the write is skipped but navigateUp still runs.
        navController.previousBackStackEntry?.savedStateHandle?.set("selectedShippingType",selectedShippingType)
        navController.navigateUp()
    }

    /**
     * Pops to the pikCustomerGraph entry and keeps it, the same options the other navigators use
     * when opening Home.
     */
    private fun NavOptionsBuilder.navigateToHomeRoute(){
        popUpTo(NavGraphs.pikCustomerGraph.route){
            clearHomePopUp()
        }
    }

    private fun PopUpToBuilder.clearHomePopUp() {
        inclusive = false
    }
}
