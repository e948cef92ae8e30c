/*
 * Carries the static-content screens' requests to the NavController: back, login on session
 * expiry, and the delete-account, privacy policy, terms and PDF destinations. The terms
 * destination is the bottom sheet whose Content receives a StaticContentNavigator. On session
 * expiry it pushes the login route and then schedules a private task. That task runs the
 * exception's positiveAction once the delay given to scheduleOnce has passed.
 */
package com.zenrara.core.navigation.navigators

import android.app.Activity
import androidx.navigation.NavController
import com.zenrara.core.navigation.destinations.DeleteAccountScreenDestination
import com.zenrara.core.navigation.destinations.LoginScreenDestination
import com.zenrara.core.navigation.destinations.PdfScreenDestination
import com.zenrara.core.navigation.destinations.PrivacyPolicyScreenDestination
import com.zenrara.core.navigation.destinations.TermsAndConditionsScreenDestination
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.staticcontent.StaticContentNavigator
import java.util.TimerTask

internal class StaticContentNavigatorImpl(
    private val navController: NavController,
    private val useActivityBack: Boolean
) : StaticContentNavigator {

    private class SessionExpiredTask(
        private val e: AuthenticationException?
    ) : TimerTask() {
        override fun run() {
            e?.positiveAction?.invoke()
        }
    }

    override fun goBack() {
        // The Activity cast happens only when useActivityBack is true, and the context must then
        // be an Activity.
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

    override fun navigateToDeleteAccount() {
        navController.navigate(DeleteAccountScreenDestination.route)
    }

    override fun openPrivacyPolicy() {
        navController.navigate(PrivacyPolicyScreenDestination.route)
    }

    override fun openVatCertificate(pdfUrl: String, title: String?) {
        // A null title becomes an empty string, so the PDF destination never receives null for it.
        navController.navigate(PdfScreenDestination(pdfUrl, title ?: "").route)
    }

    override fun openTermsAndConditions() {
        navController.navigate(TermsAndConditionsScreenDestination.route)
    }
}
