/*
 * Composes RegisterRoute with register and login callbacks that do nothing and with no terms or
 * privacy handlers.
 */
package net.fendevik.feature.auth

import androidx.compose.runtime.Composable

object RegisterScreenLambdas {

    @Composable
    fun Content() {
        RegisterRoute(
            onRegisterClick = { phoneNumber, password, timestamp ->
                noOpStringsAndLong(phoneNumber, password, timestamp)
            },
            onLoginClick = { phone, pass ->
                noOpTwoStrings(phone, pass)
            },
            onTermsClick = null,
            onPrivacyClick = null
        )
    }

    /**
     * Accepts the register callback's phone number, password and timestamp and ignores them.
     */
    private fun noOpStringsAndLong(s1: String, s2: String, l: Long) {
        // No-op
    }

    private fun noOpTwoStrings(phone: String, pass: String) {
        // No-op
    }
}
