/*
 * Hands a password-login entry's arguments to two view models when invoked.
 */
package net.fendevik.feature.auth

import net.fendevik.core.navigation.entry.PasswordLoginEntry

class PasswordLoginEffect(
    private val stateHolder: PasswordLoginViewModel,
    private val entry: PasswordLoginEntry,
    private val navigator: ResetPasswordOtpViewModel,
) {
    operator fun invoke() {
        stateHolder.onEvent(SetPasswordLoginArgs(entry))
        // This view model gets only the phone number and country code, after the first one
        // receives the whole entry.
        navigator.handleEvent(SetArgs(entry.phoneNumber, entry.countryCode))
    }
}
