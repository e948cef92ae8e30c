/*
 * Turns the auth feature's navigation requests into NavController calls: it leaves the screen,
 * opens Home with the back stack trimmed to the pikCustomerGraph entry, and closes the login flow.
 * Each Activity-based branch casts navController.context to Activity, so that context must be an
 * Activity or the cast throws.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.zenrara.auth.AuthNavigation
import com.zenrara.core.navigation.NavGraphs
import com.zenrara.core.navigation.destinations.HomeScreenDestination

class AuthNavigator(
   private val navController: NavController,
   private val useActivityBack: Boolean,
   private val onLoginRequired: () -> Unit
) : AuthNavigation {

    override fun goBack() {
        // When useActivityBack is set, the Activity's own back handling runs instead of a plain
        // pop of this controller; popBackStack's false result on an empty stack is ignored.
        if (useActivityBack){
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun openLogin() {
        navController.navigate(HomeScreenDestination.route){
            navigateToAuthRoute()
        }
    }

    override fun openLoginAndGoBack() {
        // Home is pushed first, and the Activity back press is then issued on the stack that
        // already holds Home.
        navController.navigate(HomeScreenDestination.route){
            navigateToRootRoute()
        }
        (navController.context as Activity).onBackPressed()
    }

    override fun completeLogin() {
        // onLoginRequired runs before the stack changes; each of the two popBackStack calls then
        // removes one entry, so two entries leave the stack.
        onLoginRequired.invoke()
        navController.popBackStack()
        navController.popBackStack()
    }

    /**
     * navigateToRootRoute and navigateToAuthRoute build identical options: pop down to the
     * pikCustomerGraph entry and keep it, because inclusive is false.
     */
    private fun NavOptionsBuilder.navigateToRootRoute(){
        popUpTo(NavGraphs.pikCustomerGraph.route){
           clearPopUp()
        }
    }

    private fun PopUpToBuilder.clearPopUp() {
        inclusive = false
    }


    private fun NavOptionsBuilder.navigateToAuthRoute(){
        popUpTo(NavGraphs.pikCustomerGraph.route){
            clearPopUpToAuth()
        }
    }

    private fun PopUpToBuilder.clearPopUpToAuth() {
        inclusive = false
    }

}
