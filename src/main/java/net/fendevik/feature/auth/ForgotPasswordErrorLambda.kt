/*
 * Ends a forgot-password request in failure: it clears loading and any reset result in the view
 * model's _state, then stores the given error, which may be null.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ForgotPasswordErrorLambda(
  private val `viewModel`: ForgotPasswordViewModel,
) {
  public suspend operator fun `invoke`(`error`: FendevikError?) {
    `viewModel`._state.update { it.copy(isLoading = false, passwordReset = null, error = error) }
  }
}
