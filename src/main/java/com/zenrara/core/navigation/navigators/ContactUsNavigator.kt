/*
 * Leaves the contact-us screen on success. On an auth failure it pushes the login screen and then
 * passes a ContactUsLoginTask to scheduleOnce with 500, so the exception's positiveAction runs
 * from that task.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.contactUs.ContactUsCallback
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import java.util.TimerTask

class ContactUsNavigator(
    private val navController: NavController,
    private val useActivityBack: Boolean,
): ContactUsCallback {
    override fun onSuccess() {
        if (useActivityBack){
            (navController.context as Activity).onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun onAuthFailure(authException: AuthenticationException?) {
        navController.navigate(LoginScreenDestination.route)
        // The task is built from the exception as received, even when it is null, and run then
        // does nothing.
        scheduleOnce(ContactUsLoginTask(authException), 500)
    }

    // Runs the exception's session-expired callback once the login screen has been opened.
    class ContactUsLoginTask(private val authException: AuthenticationException?): TimerTask(){
        override fun run() {
            authException?.positiveAction?.invoke()
        }

    }
}
