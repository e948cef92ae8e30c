/*
 * Turns each UserSession it receives into RegisterCredentials and emits them downstream. The
 * formatted phone number and the password come from the view model's current state; the timestamp
 * and username come from the session.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector

class LoginRequestEmitter(
  private val collector: FlowCollector<RegisterCredentials?>,
  private val `viewModel`: RegisterFormViewModel,
) : FlowCollector<UserSession> {
  public override suspend fun `emit`(`value`: UserSession) {
    collector.`emit`(RegisterCredentials(`viewModel`.phoneNumberState.value.getFormattedPhoneNumber(),
            `viewModel`.registerState.value.password, value.timestamp, value.username))
  }
}
