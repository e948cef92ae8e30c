/*
 * Sends one navigation entry to three view models in this order: the whole entry to the
 * forgot-password model, its phone number and country code to the OTP model, then StartTimer(60L)
 * to the countdown.
 */
package net.fendevik.feature.auth

import net.fendevik.core.navigation.entry.ForgotPasswordEntry

class ForgotPasswordSetupLambda(
  private val `viewModel`: ForgotPasswordViewModel,
  private val `entry`: ForgotPasswordEntry,
  private val `sink`: ResetPasswordOtpViewModel,
  private val `timer`: CountdownViewModel,
) {
  public suspend operator fun `invoke`() {
    `viewModel`.`onEvent`(ForgotPasswordArgs(`entry`))
    `sink`.`handleEvent`(SetArgs(`entry`.`phoneNumber`, `entry`.`countryCode`))
    `timer`.`onEvent`(StartTimer(60L))
  }
}
