/*
 * Supplies the wallet feature's navigation. Back goes through the Activity or pops this
 * controller. On an authentication failure it pushes the login route, then schedules a task that
 * runs the exception's positiveAction, doing nothing when the exception or its action is null.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.wallet.WalletNavigation
import java.util.TimerTask

internal class WalletNavigator(
    private val navController: NavController,
    private val useActivityBack: Boolean
) : WalletNavigation {

    private class SessionExpiredTask(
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
}
