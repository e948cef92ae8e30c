/*
 * Passes a navigation entry into two view models, in order: first the phone number to the login
 * host, then the OTP timer start to the countdown sink.
 */
package net.fendevik.feature.auth

import net.fendevik.core.navigation.entry.OtpLoginEntry

class OtpLoginEffectsLambda(
    private val host: OtpLoginViewModel,
    private val entry: OtpLoginEntry,
    private val sink: CountdownViewModel,
) {
    suspend fun run() {
        host.onEvent(SetPhoneNumberEvent(entry.phoneNumber))
        sink.onEvent(StartTimer(entry.otpTimeSeconds))
    }
}
