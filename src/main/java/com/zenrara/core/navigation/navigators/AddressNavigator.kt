/*
 * Turns address-screen requests into NavController calls: going back, opening the add or edit
 * address destination, and sending the user to login when authentication fails.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.address.AddressNavigation
import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.core.navigation.destinations.EditOrAddAddressScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import java.util.TimerTask

class AddressNavigator(private val navController: NavController, private val useActivityBack: Boolean) :
    AddressNavigation {

    /**
     * Once scheduleOnce runs it, this task invokes the exception's positiveAction. A null
     * exception or a null action makes it do nothing.
     */
    class SessionExpiredTask(
        private val e: AuthenticationException?
    ) : TimerTask() {
        override fun run() {
            e?.positiveAction?.invoke()
        }
    }

    override fun navigateBack() {
        // When useActivityBack is set, the controller's context must be an Activity or the cast
        // throws.
        if (useActivityBack) {
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun handleAuthException(e: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.route)
        // The login route is pushed first. The positive action runs only later, when the scheduled
        // task fires.
        scheduleOnce(SessionExpiredTask(e), 500)
    }

    override fun navigateToAddAddress() {
        // With no argument, createRoute yields the add route. The edit variant below passes the
        // UiAddressItem instead.
        navController.navigate(EditOrAddAddressScreenDestination.createRoute().route)
    }

    override fun navigateToEditAddress(addressId: UiAddressItem) {
        navController.navigate(EditOrAddAddressScreenDestination.createRoute(addressId).route)
    }
}
