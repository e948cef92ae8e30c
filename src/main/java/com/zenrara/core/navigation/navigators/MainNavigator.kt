/*
 * Reacts to MainLifecycleListener events by navigating. onStart goes back, and onStop opens Home
 * with the start screen removed from the stack.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.StartScreenDestination
import com.zenrara.main.MainLifecycleListener

class MainNavigator(
    private val navController: NavController,
    private val useActivityBack: Boolean,
): MainLifecycleListener {
    override fun onStart() {
        if (useActivityBack){
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun onStop() {
        navController.navigate(HomeScreenDestination.route){
            navigateToStartRoute()
        }
    }

    /**
     * inclusive = true pops the StartScreenDestination entry as well as everything above it, so
     * Back from Home cannot return to the start screen. The other navigators pop only to the
     * pikCustomerGraph entry and keep it.
     */
    private fun NavOptionsBuilder.navigateToStartRoute(){
        popUpTo(StartScreenDestination.route){
            clearStartPopUp()
        }
    }

    private fun PopUpToBuilder.clearStartPopUp() {
        inclusive = true
    }
}
