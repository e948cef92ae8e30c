/*
 * Implements PaymentMethodListener with NavController actions. Cancelling leaves through the
 * Activity or pops the controller, depending on isActivityHost. An authentication error pushes
 * login and hands the exception's callback to scheduleOnce. onError pushes a confirmation route
 * built from the card string, and onResult passes the result back to the previous entry under
 * "paymentMethod" before going up.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.core.navigation.destinations.DeleteCardConfirmationScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.PaymentMethodScreenResult
import java.util.TimerTask

class PaymentNavigator(private val navController: NavController, private val isActivityHost: Boolean) :
    PaymentMethodListener {
    override fun onCancel() {
        // With isActivityHost true, the controller's context must be an Activity, or this cast
        // throws ClassCastException.
        if (isActivityHost) (navController.context as Activity).onBackPressed()
        else navController.popBackStack()
    }

    override fun onAuthenticationError(exception: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.route)
        scheduleOnce(ExpiredSessionTask(exception), 500)
    }

    override fun onError(uiCardItem: String) {
        navController.navigate(DeleteCardConfirmationScreenDestination(uiCardItem).route)
    }

    override fun onResult(result: PaymentMethodScreenResult) {
        // Stored before navigateUp, while previousBackStackEntry still names the screen being
        // returned to.
        navController.previousBackStackEntry?.savedStateHandle?.set("paymentMethod", result)
        navController.navigateUp()
    }

    // Runs the exception's callback, if there is one.
    private class ExpiredSessionTask(private val exception: AuthenticationException?) :
        TimerTask() {
        override fun run() {
            exception?.positiveAction?.invoke()
        }
    }
}
